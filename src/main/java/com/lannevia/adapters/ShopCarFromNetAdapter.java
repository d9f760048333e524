/*
 * Binds a two-level shopping cart into an expandable list: group i comes from listGroup and its
 * goods from entry i of listChild. getChildView fills each goods row from a ShopCarGoodsBean and
 * sets the plus and minus buttons from the purchase limit and the login state. It also wires the
 * row's clicks to the OnResetListener, passing group and child positions. The adapter never
 * changes quantities or check flags itself, so the listener must update the shared lists and
 * refresh the view. The click handlers also send a tracking event through DrivServerTheme.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.model.ShopCarGroup;
import com.lannevia.utils.Constance;
import com.lannevia.utils.DisplayImageOptionsUtil;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.TextUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ShopCarFromNetAdapter extends BaseExpandableListAdapter {

	/**
	 * Caches a goods row's views after one findViewById pass and is stored as the row's tag, so a
	 * recycled row skips the lookups.
	 */
	public static class ViewHolderChild {
		Button deleteBtn;// 删除按钮
		ImageView imageView; // 商品图片
		TextView count; // 商品数量
		TextView name; // 商品名字
		TextView num; // 库存或限购信息
		TextView price; // 价格
		ImageView checkImage; // 是否选中图片
		Button jianButton;
		Button jiaButton;
		RelativeLayout bottomLayout;
		TextView isSpecail;
	}

	public static class ViewHolderGroup {
		TextView name;
		ImageView image;
	}

	private Context context;
	private List<ShopCarGroup> listGroup;
	/**
	 * Parallel to listGroup: index i holds the goods of group i, and getChildrenCount indexes it
	 * directly with the group position.
	 */
	private List<List<ShopCarGoodsBean>> listChild;
	/**
	 * May be null until setOnResetListener is called; every click handler checks it before
	 * forwarding.
	 */
	private OnResetListener listener;
	private String userId;

	public ShopCarFromNetAdapter(Context context, List<ShopCarGroup> listGroup,
			List<List<ShopCarGoodsBean>> listChild,String userId) {
		this.context = context;
		this.listGroup = listGroup;
		this.listChild = listChild;
		this.userId = userId;
	}

	@Override
	public ShopCarGoodsBean getChild(int groupPosition, int childPosition) {
		ShopCarGoodsBean item = listChild.get(groupPosition).get(childPosition);
		return item;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position inside the group, so children of different groups share ids.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// An empty group returns whatever convertView was passed in, possibly null, without
		// binding anything.
		if(getChildrenCount(groupPosition)==0){
			return convertView;
		}
		final ShopCarGoodsBean item = getChild(groupPosition, childPosition);
		ViewHolderChild holderChild;
		if (convertView == null) {
			holderChild = new ViewHolderChild();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_car_child_new, null);
			holderChild.checkImage = (ImageView) convertView
					.findViewById(R.id.checkBox);
			holderChild.imageView = (ImageView) convertView
					.findViewById(R.id.goods_image);
			holderChild.count = (TextView) convertView
					.findViewById(R.id.textview_child_num);
			holderChild.name = (TextView) convertView.findViewById(R.id.name);
			holderChild.isSpecail = (TextView) convertView.findViewById(R.id.isSpecailTextView);
			// Keeps the layout's original special-label text in the tag, so a reused row that
			// showed "[限首单]" can get its default label back.
			holderChild.isSpecail.setTag(holderChild.isSpecail.getText());
			holderChild.num = (TextView) convertView
					.findViewById(R.id.goods_distribe);
			holderChild.price = (TextView) convertView
					.findViewById(R.id.goods_price);
			holderChild.jianButton = (Button) convertView
					.findViewById(R.id.jian);
			holderChild.jiaButton = (Button) convertView.findViewById(R.id.jia);
			holderChild.deleteBtn = (Button) convertView
					.findViewById(R.id.delete);
			holderChild.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.shop_car_child_bottom_layout);
			convertView.setTag(holderChild);
		} else {
			holderChild = (ViewHolderChild) convertView.getTag();
		}
		// Only the last child of a group shows the bottom layout; both branches are needed because
		// rows are recycled.
		if(childPosition == getChildrenCount(groupPosition)-1){
			holderChild.bottomLayout.setVisibility(View.VISIBLE);
		}else{
			holderChild.bottomLayout.setVisibility(View.GONE);
		}
		if(item != null){
			System.out.println("-------item------>"+item);
			holderChild.count.setText(item.getNum()+"");
			holderChild.name.setText(TextUtil.getString(item.getGoods()));
			//是否库存充足 -1充足
			if("-1".equals(TextUtil.getString(item.getStock()+""))){
				holderChild.num.setText("库存充足");
			}else{
				holderChild.num.setText("库存："+item.getStock());
			}
			// Prints up to four decimals and drops trailing zeros, e.g. 12.50 becomes "12.5" and
			// 3.0 becomes "3".
			DecimalFormat df = new DecimalFormat("#########.####");
			double goodsPrice = item.getGoodsprice();
			LogInfo.log("wwn", item.getSpecial_type()+".........");
			// Special items show a purchase limit in place of stock, and their buttons depend on
			// the remaining allowance in getMy_special_num.
			if(item.getIs_special() == 1){
				holderChild.isSpecail.setVisibility(View.VISIBLE);
				if(item.getSpecial_type() == 2){
					holderChild.isSpecail.setText("[限首单]");
				}else{
					holderChild.isSpecail.setText((CharSequence) holderChild.isSpecail.getTag());
				}
				holderChild.price.setText(df.format(goodsPrice)+"");
				String limitDesc = "";
				
				// Weekly limits turn cycle_limit 1 to 7 into a weekday, e.g. "3" gives "每周三";
				// other numbers leave plain "每周", and non-numeric text makes Integer.parseInt
				// throw.
				if(item.getCycle() == "2" || "2".equals(item.getCycle())){
					String date = item.getCycle_limit();//限定的星期
					limitDesc = "每周";
					if(date!=null && !date.equals("")){
						switch (Integer.parseInt(date)) {
						case 1:
							limitDesc+="一";
							break;
						case 2:
							limitDesc+="二";
							break;
						case 3:
							limitDesc+="三";
							break;
						case 4:
							limitDesc+="四";
							break;
						case 5:
							limitDesc+="五";
							break;
						case 6:
							limitDesc+="六";
							break;
						case 7:
							limitDesc+="日";
							break;
						default:
							break;
						}
					}
					
				}else if(item.getCycle() == "1" || "1".equals(item.getCycle())){
					limitDesc = "每天";
				}else if(item.getCycle() == "3" || "3".equals(item.getCycle())){
					limitDesc="每月";
				}
				// Overwrites the stock text set earlier; with an unknown cycle limitDesc stays
				// empty, so the text reads like "(限5件)".
				holderChild.num.setText("("+limitDesc+"限"+item.getSpecial_num()+"件)");
				/**限购商品数量判断**/
				System.out.println("-------item.getNum()------->"+item.getNum());
				System.out.println("-------item.getMy_special_num()------->"+item.getMy_special_num());
				// Minus is re-enabled first because a recycled row may still be disabled from a
				// zero-quantity item.
				holderChild.jianButton.setBackgroundResource(R.drawable.shop_car_minus);
				holderChild.jianButton.setEnabled(true);
				// Plus stays enabled only while the allowance exceeds the quantity: num 2 with
				// allowance 3 enables it, num 3 with allowance 3 disables it. With no allowance
				// left and num 0, minus is disabled too.
				if(item.getNum()>=0){
					if(item.getMy_special_num()>0){
						if(item.getMy_special_num()>item.getNum()){
							holderChild.jiaButton.setEnabled(true);
							holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add);
						}else{
							System.out.println("-------hui1---->");
							holderChild.jiaButton.setEnabled(false);
							holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add_hui);
						}
					}else{
						System.out.println("-------hui2---->");
						holderChild.jiaButton.setEnabled(false);
						holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add_hui);
						/**当数量为0时，  后面的减号禁用不可点**/
						if(item.getNum()==0){
							holderChild.jianButton.setBackgroundResource(R.drawable.shop_car_minus_hui);
							holderChild.jianButton.setEnabled(false);
						}
					}
				}else{
					System.out.println("-------hui3---->");
					holderChild.jiaButton.setEnabled(false);
					holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add_hui);
				}
				// Logged-out users get both buttons disabled and greyed text whatever the branch
				// above decided, and the limit text is replaced.
				if(!Constance.hasLogin(context)){
					holderChild.jianButton.setBackgroundResource(R.drawable.shop_car_minus_hui);
					holderChild.jianButton.setEnabled(false);
					holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add_hui);
					holderChild.jiaButton.setEnabled(false);
					
					holderChild.isSpecail.setTextColor(context.getResources().getColor(R.color.text_hint_color));
					holderChild.price.setTextColor(context.getResources().getColor(R.color.text_hint_color));
					holderChild.name.setTextColor(context.getResources().getColor(R.color.text_hint_color));
					
					holderChild.num.setText("(限登录用户)");
					holderChild.num.setTextColor(context.getResources().getColor(R.color.red));
				}else{
					System.out.println("-------getGoodsCount------>"+item.getNum());
					System.out.println("-------getMy_special_num------>"+item.getMy_special_num());
					// A special item with quantity 0 and no allowance left is shown as
					// unavailable: struck through and greyed.
					if(item.getNum() == 0 && item.getMy_special_num() == 0){
						// Only the strike-through flag is set; the paint's other flags stay.
						holderChild.name.getPaint().setStrikeThruText(true);
						holderChild.price.getPaint().setStrikeThruText(true);
						holderChild.num.getPaint().setStrikeThruText(true);
						
						holderChild.isSpecail.getPaint().setStrikeThruText(true);
						
						holderChild.isSpecail.setTextColor(context.getResources().getColor(R.color.text_hint_color));
						holderChild.price.setTextColor(context.getResources().getColor(R.color.text_hint_color));
						holderChild.name.setTextColor(context.getResources().getColor(R.color.text_hint_color));
					}else{
						
						holderChild.isSpecail.setTextColor(context.getResources().getColor(R.color.red));
						holderChild.price.setTextColor(context.getResources().getColor(R.color.red));
						holderChild.name.setTextColor(context.getResources().getColor(R.color.textcolor));
						holderChild.num.setTextColor(context.getResources().getColor(R.color.textcolor));
						
						// A recycled row may still carry strike-through from a sold-out item, so
						// it is cleared here.
						holderChild.price.getPaint().setStrikeThruText(false);
						holderChild.name.getPaint().setStrikeThruText(false);
						holderChild.num.getPaint().setStrikeThruText(false);
						
						holderChild.isSpecail.getPaint().setStrikeThruText(false);
					}
				}
			}else{
				// Plain items reset every button, color and strike-through that the special branch
				// may have left on a reused row.
				holderChild.isSpecail.setVisibility(View.GONE);
				holderChild.price.setText(df.format(goodsPrice)+"");
				holderChild.jiaButton.setEnabled(true);
				holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add);
				
				holderChild.jianButton.setBackgroundResource(R.drawable.shop_car_minus);
				holderChild.jianButton.setEnabled(true);
				
				holderChild.isSpecail.setTextColor(context.getResources().getColor(R.color.red));
				holderChild.price.setTextColor(context.getResources().getColor(R.color.red));
				holderChild.name.setTextColor(context.getResources().getColor(R.color.textcolor));
				holderChild.num.setTextColor(context.getResources().getColor(R.color.textcolor));
				
				holderChild.price.getPaint().setStrikeThruText(false);
				holderChild.name.getPaint().setStrikeThruText(false);
				holderChild.num.getPaint().setStrikeThruText(false);
			}
			// The picture is loaded by the shared ImageLoader into this row's ImageView using the
			// avatar display options.
			ImageLoader.getInstance().displayImage(item.getPicname(),
					holderChild.imageView, DisplayImageOptionsUtil
							.avatarImagesOptions);
			if(item.isCheck()){
				//选中
				holderChild.checkImage.setBackgroundResource(R.drawable.icon_sa_checked);
			}else{
				//未选中
				holderChild.checkImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
			}
			// Listeners are set again on every bind, so a recycled row reports its current
			// positions and not those it was first built for.
			holderChild.checkImage.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					if (ShopCarFromNetAdapter.this.listener != null) {
						listener.onSetChildCheck(groupPosition, childPosition);
					}
				}
			});
			holderChild.jianButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("----jianButton--->");
					if (listener != null) {
						// The unit price is read at click time and passed along with the
						// positions.
						double goodsprice = item.getGoodsprice();
						listener.onJianNum(groupPosition, childPosition,goodsprice);
					}
					
					//添加统计
		    		DrivServerTheme mDrivServerTheme = new DrivServerTheme(context);
		    		mDrivServerTheme.drivAction(true,DrivServerCustomID.PAGE_SHOPPINGCART_ID,DrivServerCustomID.BTN_SHOPPINGCART_MINUS,
		    				item.getGoodsid(),DrivServerCustomID.PAGE_SHOPPINGCART_URL,item.getGoods()+"--减号");
				}
			});
			holderChild.jiaButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("----jiaButton--->");
					if (listener != null) {
						double goodsprice = item.getGoodsprice();
						listener.onJiaNum(groupPosition, childPosition,goodsprice);
					}
					
					//添加统计
		    		DrivServerTheme mDrivServerTheme = new DrivServerTheme(context);
		    		mDrivServerTheme.drivAction(true,DrivServerCustomID.PAGE_SHOPPINGCART_ID,DrivServerCustomID.BTN_SHOPPINGCART_PLUS,
		    				item.getGoodsid(),DrivServerCustomID.PAGE_SHOPPINGCART_URL,item.getGoods()+"--加号");
				}
			});
			// The delete handler reads the child position back from this tag; it is refreshed on
			// each bind along with the listener.
			holderChild.deleteBtn.setTag(childPosition);
			holderChild.deleteBtn
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							System.out.println("-----deleteBtn-1---->");
							int tag = (Integer) v.getTag();
							if (listener != null) {
								System.out.println("-----deleteBtn-2---->");
								listener.onDelete(groupPosition, tag);
							}
							
							//添加统计
				    		DrivServerTheme mDrivServerTheme = new DrivServerTheme(context);
				    		mDrivServerTheme.drivAction(true,DrivServerCustomID.PAGE_SHOPPINGCART_ID,DrivServerCustomID.BTN_SHOPPINGCART_DELETE,
				    				item.getGoodsid(),DrivServerCustomID.PAGE_SHOPPINGCART_URL,item.getGoods()+"--删除");
				    		
						}
					});
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when listChild is empty; otherwise it returns the size of the group's list,
		// which needs an entry for groupPosition.
		return listChild.size()!=0?(listChild.get(groupPosition).size()!=0?listChild.get(groupPosition).size():0):0;
	}

	@Override
	public ShopCarGroup getGroup(int groupPosition) {
		// Null is returned only when there are no groups, and getGroupView checks for that before
		// binding.
		return listGroup.size() > 0 ? listGroup.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		return listGroup.size() > 0 ? listGroup.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LogInfo.log("wwn", groupPosition+"++++");
		// If there is no group, convertView is returned unbound.
		if(getGroup(groupPosition) != null){
			final ShopCarGroup item = getGroup(groupPosition);
			ViewHolderGroup holderGroup = null;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.shop_car_group, null);
				holderGroup.image = (ImageView) convertView
						.findViewById(R.id.checkBox);
				holderGroup.name = (TextView) convertView
						.findViewById(R.id.group_name);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}
			if (item.isCheck()) {
				// 全选
				holderGroup.image.setBackgroundResource(R.drawable.icon_sa_checked);
			} else {
				// 没有全选
				holderGroup.image.setBackgroundResource(R.drawable.icon_sa_unchecked);
			}
			holderGroup.name.setText(item.getGroupName());
			// The group position travels in the checkbox tag and is read back when clicked, so a
			// reused group row reports its current position.
			holderGroup.image.setTag(groupPosition);
			holderGroup.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						int tag = (Integer) arg0.getTag();
						listener.onSetGroupCheck(tag);
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Only swaps the list references; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(List<ShopCarGroup> listGroup,
			List<List<ShopCarGoodsBean>> listChild) {
		this.listGroup = listGroup;
		this.listChild = listChild;
	}

	/**
	 * Clears the lists in place, so lists the caller passed to the constructor or setData are
	 * emptied too.
	 */
	public void clearData() {
		listGroup.clear();
		listChild.clear();
	}

	/**
	 * Returns the live list, not a copy, so edits made through it change what the adapter shows.
	 */
	public List<ShopCarGroup> getGroupData() {
		return listGroup;
	}

	public List<List<ShopCarGoodsBean>> getChildData() {
		return listChild;
	}

	public void setOnResetListener(OnResetListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks receive group and child positions; onSetNum is never called from this adapter.
	 */
	public interface OnResetListener {
		void onSetGroupCheck(int groupId);

		void onSetChildCheck(int groupId, int childId);

		void onJiaNum(int groupId, int childId,double price);// 加数量事件

		void onJianNum(int groupId, int childId,double price);// 减数量事件

		void onDelete(int groupId, int childId);// 删除事件

		void onSetNum(int groupid, int childid, int arg1,int arg2);
	}
}
