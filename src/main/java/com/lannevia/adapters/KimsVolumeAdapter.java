/*
 * Shows the user's coupons as a list, with one extra row at the end that opens the hosting
 * activity's add-coupon dialog and reports the tap through DrivServerTheme. Each coupon row shows
 * the code, amount, name, validity range, minimum spend and store-type limit. The row is styled
 * white on the "ok" background when its id is in the shared id set, and normal otherwise. When
 * select mode is on, a row whose store type or minimum spend does not fit the stored type id and
 * total is then grayed over that styling. The setters only store values, so the list must be
 * refreshed afterwards.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevia.activitys.KimsVolumeActivity;
import com.lannevia.activitys.R;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.model.KimsVolume;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的代金券适配器
 * @ClassName: KimsVolumeAdapter 
 */
public class KimsVolumeAdapter extends BaseAdapter{
	/**
	 * Used to inflate rows and read colors; the constructor also casts it to KimsVolumeActivity,
	 * so it must be that activity.
	 */
	private Context context;
	private boolean isSelect;
	/**
	 * Two view types: 0 for coupon rows and 1 for the trailing add row.
	 */
	private int TYPE_COUNT = 2;
	private int TYPE_NORMAL = 0;
	private int TYPT_OTHER = 1;
	/**
	 * Overwritten on every getView call, so it only holds the type of the row bound last.
	 */
	private int itemType = TYPE_NORMAL;
	private List<KimsVolume> mList;
	/**
	 * Ids of coupons drawn as chosen; getSets hands out this same instance, so a caller's changes
	 * show on the next redraw.
	 */
	private Set<String> sets;
	/**
	 * Store type and order total that getTypeId stores for the select-mode check in getView.
	 */
	private String typeid;
	private double total;
	/**
	 * Weak reference so the add row's click listener does not keep the activity alive.
	 */
	WeakReference<KimsVolumeActivity>weak;
	
	public KimsVolumeAdapter(Context context){
		this.context = context;
		mList = new ArrayList<KimsVolume>();
		sets = new HashSet<String>();
		// Throws ClassCastException if the context is not a KimsVolumeActivity.
		weak = new WeakReference<KimsVolumeActivity>((KimsVolumeActivity)context);
		isSelect = false;
	}

	@Override
	public int getCount() {
		// One more than the coupon count for the add row; an empty list still gives a count of 1.
		return mList.size()+1;
	}

	@Override
	public KimsVolume getItem(int position) {
		// The add row's position has no coupon and yields null, e.g. with 3 coupons position 3
		// returns null.
		return (position < mList.size()? mList.get(position):null);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
    public int getViewTypeCount() {
        // Must cover both values from getItemViewType so the ListView recycles coupon views and
        // add-row views in separate pools.
        return TYPE_COUNT;
    }
	
	/**
     * 返回一个item的类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position){
        // Only the last position, equal to the coupon count, is the add row.
        return (position == mList.size()) ? TYPT_OTHER:TYPE_NORMAL;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		ViewHolderOth holderOth;
		// Null for the add row; it is only read in the coupon branch.
		final KimsVolume kimsVolume = getItem(position);
		//根据item类型来获取不同的布局
	     itemType = getItemViewType(position);
			//为各个控件添加变量  以及实现其相关的功能
			if(itemType == TYPE_NORMAL){
				// A new view gets its children looked up once and cached in a holder stored as the
				// view's tag.
				if(convertView == null){
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.activity_kims_volume_item_1, null);
					holder.symbol = (TextView) convertView.findViewById(R.id.kims_volume_symbol);
					holder.money = (TextView) convertView.findViewById(R.id.kims_volume_money);
					holder.time = (TextView) convertView.findViewById(R.id.kims_volume_time);
					holder.encodeName = (TextView) convertView.findViewById(R.id.kims_volume_encode_name);
					holder.encodeNumber = (TextView) convertView.findViewById(R.id.kims_volume_encode_number);
					holder.title = (TextView) convertView.findViewById(R.id.kims_volume_title);
					holder.placeprice = (TextView) convertView.findViewById(R.id.kims_volume_place_price);
					holder.genre = (TextView) convertView.findViewById(R.id.kims_volume_place_genre);
					holder.dottedline = convertView.findViewById(R.id.kims_volume_dottedline);
					holder.kimsVolumeLayout = (LinearLayout) convertView.findViewById(R.id.kims_volume_bg_layout);
					holder.pricestar = (TextView) convertView.findViewById(R.id.kims_volume_place_pricestar);//消费金额限制
					holder.priceend = (TextView) convertView.findViewById(R.id.kims_volume_place_priceend);
					holder.genrestar = (TextView) convertView.findViewById(R.id.kims_volume_place_genrestar);//店铺类型限制
					holder.genreend = (TextView) convertView.findViewById(R.id.kims_volume_place_genreend);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				holder.encodeNumber.setText(kimsVolume.getCoupon_code());
				holder.money.setText(kimsVolume.getCoupon_price()+"");
				holder.title.getPaint().setFakeBoldText(true);
				holder.title.setText(kimsVolume.getCoupon_name());
				// Stays 0 when the coupon has no full price, which the code treats as no minimum
				// spend.
				double end_price = 0;
				if(kimsVolume.getFull_price()!=null){
					end_price = Double.parseDouble(kimsVolume.getFull_price());
				}
				// Each branch sets visibility and bold again because a recycled view keeps
				// whatever the previous coupon left.
				if(end_price==0){
					
					holder.pricestar.setVisibility(View.GONE);
					holder.priceend.setVisibility(View.GONE);
					holder.placeprice.setText("· 无消费金额限制");
					holder.placeprice.getPaint().setFakeBoldText(false);
				}else{
					
					holder.pricestar.setVisibility(View.VISIBLE);
					holder.priceend.setVisibility(View.VISIBLE);
					holder.placeprice.getPaint().setFakeBoldText(true);
					holder.placeprice.setText(kimsVolume.getFull_price()+"");
				}
				
				// A non-empty type name means the coupon is limited to a store type.
				if(kimsVolume.getCoupon_typeid_name()!=null&&!kimsVolume.getCoupon_typeid_name().equals("")){
					
					holder.genrestar.setVisibility(View.VISIBLE);
					holder.genreend.setVisibility(View.VISIBLE);
					holder.genre.getPaint().setFakeBoldText(true);
					holder.genre.setText(kimsVolume.getCoupon_typeid_name());
				}else{
					
					holder.genrestar.setVisibility(View.GONE);
					holder.genreend.setVisibility(View.GONE);
					holder.genre.setText("· 无店铺类型限制");
					holder.genre.getPaint().setFakeBoldText(false);
				}
				holder.time.setText("· "+kimsVolume.getExpire_start()+"至"+kimsVolume.getExpire_end());
				if(!TextUtils.isEmpty(kimsVolume.getCoupon_price())){
					holder.symbol.setVisibility(View.VISIBLE);
				}else{
					holder.symbol.setVisibility(View.GONE);
				}
				// INVISIBLE keeps the label's space in the layout, unlike the GONE used for the
				// symbol.
				if(!TextUtils.isEmpty(kimsVolume.getCoupon_code())){
					holder.encodeName.setVisibility(View.VISIBLE);
				}else{
					
					holder.encodeName.setVisibility(View.INVISIBLE);
				}
				
				// If setSets(null) was called, neither branch runs and the colors stay as the
				// recycled view had them.
				if(sets!=null){
					if(sets.contains(kimsVolume.getId())){
						holder.kimsVolumeLayout.setBackgroundResource(R.drawable.kims_bg_ok);
						holder.dottedline.setBackgroundResource(R.drawable.kims_dottedline_ok);
						holder.symbol.setTextColor(context.getResources().getColor(R.color.white));
						holder.money.setTextColor(context.getResources().getColor(R.color.white));
						holder.time.setTextColor(context.getResources().getColor(R.color.white));
						holder.title.setTextColor(context.getResources().getColor(R.color.white));
						holder.placeprice.setTextColor(context.getResources().getColor(R.color.white));
						holder.genre.setTextColor(context.getResources().getColor(R.color.white));
						holder.encodeName.setTextColor(context.getResources().getColor(R.color.white));
						holder.encodeNumber.setTextColor(context.getResources().getColor(R.color.white));
						holder.pricestar.setTextColor(context.getResources().getColor(R.color.white));
						holder.priceend.setTextColor(context.getResources().getColor(R.color.white));
						holder.genrestar.setTextColor(context.getResources().getColor(R.color.white));
						holder.genreend.setTextColor(context.getResources().getColor(R.color.white));
					}else{
						
						holder.kimsVolumeLayout.setBackgroundResource(R.drawable.kims_bg_normal);
						holder.dottedline.setBackgroundResource(R.drawable.kims_dottedline_normal);
						holder.symbol.setTextColor(context.getResources().getColor(R.color.money_no_check));
						holder.money.setTextColor(context.getResources().getColor(R.color.money_no_check));
						holder.time.setTextColor(context.getResources().getColor(R.color.time_no_check));
						holder.title.setTextColor(context.getResources().getColor(R.color.time_no_check));
						holder.placeprice.setTextColor(context.getResources().getColor(R.color.time_no_check));
						holder.genre.setTextColor(context.getResources().getColor(R.color.time_no_check));
						holder.encodeName.setTextColor(context.getResources().getColor(R.color.money_no_check));
						holder.encodeNumber.setTextColor(context.getResources().getColor(R.color.money_no_check));
						holder.pricestar.setTextColor(context.getResources().getColor(R.color.time_no_check));
						holder.priceend.setTextColor(context.getResources().getColor(R.color.time_no_check));
						holder.genrestar.setTextColor(context.getResources().getColor(R.color.time_no_check));
						holder.genreend.setTextColor(context.getResources().getColor(R.color.time_no_check));
					}
				}
				// Runs after the selection styling so gray wins over it. The coupon is grayed when
				// its store-type list does not contain typeid, or when it has a minimum above
				// total. Example: end_price 50 with total 30 is grayed, while total 50 is not,
				// since 50 >= 50.
				if(isSelect&&(( kimsVolume.getCoupon_typeid_name()!=null&&!kimsVolume.getCoupon_typeid_name().equals("")&&!kimsVolume.getCoupon_type().contains(typeid))||( end_price!=0&&!(total >= end_price)))){
					
					holder.kimsVolumeLayout.setBackgroundResource(R.drawable.kims_bg_unok);
					holder.dottedline.setBackgroundResource(R.drawable.kims_dottedline_unok);
					holder.symbol.setTextColor(context.getResources().getColor(R.color.gray));
					holder.money.setTextColor(context.getResources().getColor(R.color.gray));
					holder.time.setTextColor(context.getResources().getColor(R.color.gray));
					holder.title.setTextColor(context.getResources().getColor(R.color.gray));
					holder.placeprice.setTextColor(context.getResources().getColor(R.color.gray));
					holder.genre.setTextColor(context.getResources().getColor(R.color.gray));
					holder.encodeName.setTextColor(context.getResources().getColor(R.color.gray));
					holder.encodeNumber.setTextColor(context.getResources().getColor(R.color.gray));
					holder.pricestar.setTextColor(context.getResources().getColor(R.color.gray));
					holder.priceend.setTextColor(context.getResources().getColor(R.color.gray));
					holder.genrestar.setTextColor(context.getResources().getColor(R.color.gray));
					holder.genreend.setTextColor(context.getResources().getColor(R.color.gray));
				}
			}else{
				// The click listener is attached only when the add row is first inflated, because
				// every add row does the same thing.
				if(convertView == null){
					holderOth = new ViewHolderOth();
					convertView = LayoutInflater.from(context).inflate(R.layout.kims_volume_item_add, null);
					holderOth.layout = (LinearLayout) convertView.findViewById(R.id.kims_volume_item_addlayout);
					holderOth.layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Opens the add-coupon dialog on the activity the adapter was built
							// with.
							KimsVolumeActivity activity = weak.get();
							activity.addKimsVolueDialog();
							
							// Reports the add button tap using the coupon page and button ids.
							new DrivServerTheme(context).drivAction(DrivServerCustomID.PAGE_VOUCHER_ID, DrivServerCustomID.BTN_VOUCHER_ADD, DrivServerCustomID.PAGE_VOUCHER_URL, DrivServerContents.VOUCHER_BTN_ADD);
									
						}
					});
					convertView.setTag(holderOth);
				}else{
					
					holderOth = (ViewHolderOth) convertView.getTag();
				}
			}
		return convertView;
	}
	
	/**
	 * Cached children of a coupon row; pricestar/priceend and genrestar/genreend are the text
	 * around the amount and store-type values.
	 */
	private class ViewHolder{
		TextView symbol;
		TextView money;
		TextView time;
		TextView encodeName;
		TextView encodeNumber;
		TextView title;
		TextView placeprice;
		TextView genre;
		View dottedline;
		LinearLayout kimsVolumeLayout;
		TextView pricestar;
		TextView priceend;
		TextView genrestar;
		TextView genreend;
	}
	
	private class ViewHolderOth{
		LinearLayout layout;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<KimsVolume> getData() {
		return mList;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it change the adapter's data.
	 */
	public void setData(List<KimsVolume> mList) {
		this.mList = mList;
	}
	
	/**
	 * Clears in place, which also empties any list passed in through setData.
	 */
	public void clearData() {
		mList.clear();
	}
	
	public Set<String> getSets() {
		return sets;
	}

	public void setSets(Set<String>sets) {
		this.sets = sets;
	}

	/**
	 * Despite the name, this stores whether select mode is on.
	 */
	public void getIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	/**
	 * Stores the store type id and order total that getView compares against each coupon's limits.
	 */
	public void getTypeId(String typeId,double total) {
		this.typeid = typeId;
		this.total = total;
	}
	
}
