/*
 * Binds a two-level shopping cart to an ExpandableListView. Group rows show a check icon and a
 * name, and child rows show a goods item with its quantity, stock or special-price limit, price,
 * image and plus, minus and delete buttons. listGroup and listChild are parallel lists:
 * listChild.get(g) holds the rows under listGroup.get(g), so they must keep the same length and
 * order. Row clicks never change the data themselves; they pass positions to the OnResetListener.
 * The lists change through setData, clearData, the live lists the getters return, or deleteDialog,
 * and any change shows only after notifyDataSetChanged.
 */
package com.lannevia.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.model.ShopCarChild;
import com.lannevia.model.ShopCarGroup;
import com.lannevia.utils.DisplayImageOptionsUtil;
import com.lannevia.utils.TextUtil;

import java.util.List;

public class ShopCarAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Used to inflate rows, read colors, show the stock toast and build the delete dialog.
	 */
	private Context context;
	private List<ShopCarGroup> listGroup;
	/**
	 * Indexed by group position first and child position second, matching listGroup one to one.
	 */
	private List<List<ShopCarChild>> listChild;
	/**
	 * May be null; every click handler checks it, so clicks do nothing until setOnResetListener is
	 * called.
	 */
	private OnResetListener listener;
	/**
	 * Kept in the group row's view tag so a recycled row reuses its views without findViewById.
	 */
	private static class ViewHolderGroup {
		ImageView image;
		TextView name;
	}
	
	/**
	 * Only printed in getChildView; the login check there uses the item's own user id.
	 */
	private String userId;
	
	 /**
	  * Kept in the child row's view tag; each bind must reset every widget state it touches,
	  * because the row may last have shown another item.
	  */
	 private static class ViewHolderChild {
		 ImageView checkImage;
		 TextView name;
		 TextView num;
		 TextView price;
		 TextView count;
		 ImageView imageView;
		 Button jianButton;
		 Button jiaButton;
		 Button deleteBtn;
		 TextView isSpecail;
		 RelativeLayout bottomLayout;
	}

	
	/**
	 * Stores the lists by reference, so changes made through the caller's lists show here after
	 * notifyDataSetChanged.
	 */
	public ShopCarAdapter(Context context, List<ShopCarGroup> listGroup, List<List<ShopCarChild>> listChild
			,String userId) {
		super();
		this.context = context;
		this.listGroup = listGroup;
		this.listChild = listChild;
		this.userId = userId;
	}
	
	@Override
	public ShopCarChild getChild(int groupPosition, int childPosition) {
		ShopCarChild child  = listChild.get(groupPosition).get(childPosition);
		return child;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the position inside the group, so two groups' children can share an id.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 for an empty outer list instead of indexing into it; a non-empty outer list
		// must still hold an entry for groupPosition. The inner test only returns the inner size.
		return listChild.size() != 0 ? (listChild.get(groupPosition).size() != 0 ? listChild.get(groupPosition).size():0) : 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
			// Stays null when the group has no children, so no row is built in that case.
			View view = null;
			if (getChildrenCount(groupPosition) != 0) {
				final ShopCarChild item = getChild(groupPosition, childPosition);
				ViewHolderChild holderChild;
				if (convertView == null) {
					holderChild = new ViewHolderChild();
					view = LayoutInflater.from(context).inflate(R.layout.shop_car_child, null);
					holderChild.checkImage = (ImageView) view.findViewById(R.id.checkBox);
					holderChild.imageView = (ImageView) view.findViewById(R.id.goods_image);
					holderChild.count = (TextView) view.findViewById(R.id.textview_child_num);
					holderChild.name = (TextView) view.findViewById(R.id.name);
					holderChild.isSpecail = (TextView) view.findViewById(R.id.isSpecailTextView);
					holderChild.num = (TextView) view.findViewById(R.id.goods_distribe);
					holderChild.price = (TextView) view.findViewById(R.id.goods_price);
					holderChild.jianButton = (Button) view.findViewById(R.id.jian);
					holderChild.jiaButton = (Button) view.findViewById(R.id.jia);
					holderChild.deleteBtn = (Button) view.findViewById(R.id.delete);
					holderChild.bottomLayout = (RelativeLayout) view.findViewById(R.id.shop_car_child_bottom_layout);
					view.setTag(holderChild);
				} else {
					view = convertView;
					holderChild = (ViewHolderChild) view.getTag();
				}
				// Footer shows only under the group's last child: with 3 children it is visible at
				// childPosition 2 and gone at 0 and 1. Both branches are set because recycled rows
				// keep old visibility.
				if (childPosition == getChildrenCount(groupPosition) -1) {
					holderChild.bottomLayout.setVisibility(View.VISIBLE);
				} else {
					holderChild.bottomLayout.setVisibility(View.GONE);
				}
				if (item != null) {
					System.out.println("-------item------>"+item);
					//显示数量
					holderChild.count.setText(TextUtil.getString(item.getGoodsCount()));
					//显示商品名称
					holderChild.name.setText(TextUtil.getString(item.getGoodsName()));
					//显示库存
					if ("-1".equals(TextUtil.getString(item.getGoodsNum()))) {
						holderChild.num.setText("库存充足");
					}else {
						holderChild.num.setText("库存："+TextUtil.getString(item.getGoodsNum()));
					}
					
					//特价处理
					if (item.getIs_special() == 1) {
						holderChild.isSpecail.setVisibility(View.VISIBLE);
						//价格
						holderChild.price.setText(item.getSpecial_price()+"");
						//判断周期
						String limitDesc = "";
						// Cycle "2" is weekly: cycle_limit is parsed as a weekday 1 to 7, so "3"
						// gives 每周三. Null, empty or out-of-range values leave just 每周, and a
						// non-numeric value throws NumberFormatException.
						if (item.getCycle()=="2" || "2".equals(item.getCycle())) {
							String date = item.getCycle_limit();
							limitDesc = "每周";
							if (date!=null && !date.equals("")) {
								switch (Integer.parseInt(date)) {
								case 1:
									limitDesc = limitDesc + "一";
									break;
								case 2:
									limitDesc = limitDesc + "二";
									break;
								case 3:
									limitDesc = limitDesc + "三";
									break;
								case 4:
									limitDesc = limitDesc + "四";
									break;
								case 5:
									limitDesc = limitDesc + "五";
									break;
								case 6:
									limitDesc = limitDesc + "六";
									break;
								case 7:
									limitDesc = limitDesc + "日";
									break;
								}
							}
									
						}else if(item.getCycle()=="1" || "1".equals(item.getCycle())){
							limitDesc = "每天";
						}else if(item.getCycle()=="3" || "3".equals(item.getCycle())){
							limitDesc = "每月";
						}
						// For example, cycle "1" with special_num 2 gives "(每天限2件)". An unknown
						// cycle leaves limitDesc empty, giving "(限2件)".
						holderChild.num.setText("("+limitDesc+"限"+item.getSpecial_num()+"件)");
						
						//判断加减号
						holderChild.jianButton.setBackgroundResource(R.drawable.shop_car_minus);
						holderChild.jianButton.setEnabled(true);
						// Plus is enabled only when special_num >= 0 and 0 < my_special_num <
						// special_num. With a limit of 3, my_special_num 2 enables it and 3 greys
						// it. When my_special_num is 0 or less, plus is greyed, and minus is
						// greyed too if the count is "0".
						if (item.getSpecial_num() >= 0) {
							if (item.getMy_special_num() > 0) {
								if (item.getMy_special_num() < item.getSpecial_num()) {
									holderChild.jiaButton.setEnabled(true);
									holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add);
								}else {
									holderChild.jiaButton.setEnabled(false);
									holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add_hui);
								}
							}else {
								holderChild.jiaButton.setEnabled(false);
								holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add_hui);
								if (item.getGoodsCount()=="0" || "0".equals(item.getGoodsCount())) {
									holderChild.jianButton.setBackgroundResource(R.drawable.shop_car_minus_hui);
									holderChild.jianButton.setEnabled(false);
								}
							}
						}else {
							holderChild.jiaButton.setEnabled(false);
							holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add_hui);
						}
						
						//处理是否登录
						System.out.println("-----userId----->"+userId);
						System.out.println("-----getUserId----->"+item.getUserId());
						// An item user id of "111" greys the minus button and text and replaces
						// the limit text with a red login-only notice. The plus state chosen above
						// is kept.
						if (item.getUserId()=="111" || "111".equals(item.getUserId())) {
							holderChild.jianButton.setBackgroundResource(R.drawable.shop_car_minus_hui);
							holderChild.jianButton.setEnabled(false);
							holderChild.isSpecail.setTextColor(context.getResources().getColor(R.color.text_hint_color));
							holderChild.price.setTextColor(context.getResources().getColor(R.color.text_hint_color));
							holderChild.name.setTextColor(context.getResources().getColor(R.color.text_hint_color));
							holderChild.num.setText("(限登录用户)");
							holderChild.num.setTextColor(context.getResources().getColor(R.color.red));
						}else {
							//处理特价是否售完
							System.out.println("-------getGoodsCount------>"+item.getGoodsCount());
							System.out.println("-------getMy_special_num------>"+item.getMy_special_num());
							// Sold-out special: a count of "0" together with my_special_num of -1
							// strikes through and greys all four texts. Flags are ORed in so other
							// paint flags survive.
							if ((item.getGoodsCount() == "0" || "0".equals(item.getGoodsCount()))  && item.getMy_special_num() == -1) {
								holderChild.name.getPaint().setFlags(holderChild.name.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);;
								holderChild.price.getPaint().setFlags(holderChild.price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);;
								holderChild.num.getPaint().setFlags(holderChild.num.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);;
								holderChild.isSpecail.getPaint().setFlags(holderChild.isSpecail.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);;
								holderChild.isSpecail.setTextColor(context.getResources().getColor(R.color.text_hint_color));
								holderChild.price.setTextColor(context.getResources().getColor(R.color.text_hint_color));
								holderChild.name.setTextColor(context.getResources().getColor(R.color.text_hint_color));
								holderChild.num.setTextColor(context.getResources().getColor(R.color.text_hint_color));
								
							}else {
								holderChild.isSpecail.setTextColor(context.getResources().getColor(R.color.red));
								holderChild.price.setTextColor(context.getResources().getColor(R.color.red));
								holderChild.name.setTextColor(context.getResources().getColor(R.color.textcolor));
								holderChild.num.setTextColor(context.getResources().getColor(R.color.textcolor));
								// Rows are recycled, so strike-through from an earlier item has to
								// be cleared here. Only the strike-through flag is cleared.
								holderChild.price.getPaint().setFlags(holderChild.price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
								holderChild.name.getPaint().setFlags(holderChild.name.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
								holderChild.num.getPaint().setFlags(holderChild.num.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
								holderChild.isSpecail.getPaint().setFlags(holderChild.isSpecail.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
							}
							
						}
						
					}else {
						holderChild.isSpecail.setVisibility(View.GONE);
						//价格
						holderChild.price.setText(TextUtil.getString(item.getGoodsPrice()));
						//加减
						holderChild.jiaButton.setEnabled(true);
						holderChild.jiaButton.setBackgroundResource(R.drawable.shop_car_add);
						holderChild.jianButton.setBackgroundResource(R.drawable.shop_car_minus);
						holderChild.jianButton.setEnabled(true);
						
						holderChild.isSpecail.setTextColor(context.getResources().getColor(R.color.red));
						holderChild.price.setTextColor(context.getResources().getColor(R.color.red));
						holderChild.name.setTextColor(context.getResources().getColor(R.color.textcolor));
						holderChild.num.setTextColor(context.getResources().getColor(R.color.textcolor));
						holderChild.price.getPaint().setFlags(holderChild.price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
						holderChild.name.getPaint().setFlags(holderChild.name.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
						holderChild.num.getPaint().setFlags(holderChild.num.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					}
					
					//显示图片
					ImageLoader.getInstance().displayImage(item.getGoodsUrl(),
							holderChild.imageView, DisplayImageOptionsUtil.avatarImagesOptions);
					//checkBox
					if (item.isCheck()) {
						holderChild.checkImage.setBackgroundResource(R.drawable.icon_sa_checked);
					}else {
						holderChild.checkImage.setBackgroundResource(R.drawable.icon_sa_unchecked);
					}
					//选中
					holderChild.checkImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onSetChildCheck(groupPosition, childPosition);
							}
						}
					});
					
					//减按钮
					holderChild.jianButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Minus is ignored at a count of "1", so it never asks for less than
							// 1. Otherwise it sends count - 1 with type -1; the count string is
							// parsed at click time from the item captured at bind time.
							if(!"1".equals(item.getGoodsCount())){
								if (listener != null) {
									listener.onSetNum(groupPosition, childPosition, Integer.parseInt(item.getGoodsCount())-1,-1);
								}
							}
						}
					});
					
					
					//加按钮
					holderChild.jiaButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Plus sends count + 1 with type 1. Unlimited stock always passes.
							// Otherwise it passes only while count < stock, so a count of 5 with a
							// stock of 5 shows the over-stock toast instead.
							if ("-1".equals(TextUtil.getString(item.getGoodsNum()))) {
								if (listener != null) {
									listener.onSetNum(groupPosition, childPosition, Integer.parseInt(item.getGoodsCount())+1, 1);
								}
							}else {
								if (Integer.parseInt(item.getGoodsCount()) < Integer.parseInt(item.getGoodsNum())) {
									if (listener != null) {
										listener.onSetNum(groupPosition, childPosition, Integer.parseInt(item.getGoodsCount())+1, 1);
									}
								}else {
									Toast.makeText(context, "超过库存上限", Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
					//删除按钮
					holderChild.deleteBtn.setTag(childPosition);
					holderChild.deleteBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							int pos = (Integer) v.getTag();
							if (listener != null) {
								listener.onDelete(groupPosition, pos);
							}
						}
					});
				}
				
			}
		
		// Null only when the group has no children.
		return view;
	}

	@Override
	public ShopCarGroup getGroup(int groupPosition) {
		return listGroup.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
			ViewHolderGroup holderGroup;
			// Fetched before inflation; an out-of-range groupPosition throws here.
			final ShopCarGroup item = getGroup(groupPosition);
			View view;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				view = LayoutInflater.from(context).inflate(R.layout.shop_car_group, null);
				holderGroup.image = (ImageView) view.findViewById(R.id.checkBox);
				holderGroup.name = (TextView) view.findViewById(R.id.group_name);
				view.setTag(holderGroup);
			} else {
				view = convertView;
				holderGroup = (ViewHolderGroup) view.getTag();
			}
			// Set on both branches because the icon of a recycled group row keeps its last
			// background.
			if (item.isCheck()) {
				holderGroup.image.setBackgroundResource(R.drawable.icon_sa_checked);
			}else {
				holderGroup.image.setBackgroundResource(R.drawable.icon_sa_unchecked);
			}
			holderGroup.name.setText(item.getGroupName());
			
			// 父“购物车”Item单击事件
			holderGroup.image.setTag(groupPosition);
			holderGroup.image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						int pos = (Integer) v.getTag();
						listener.onSetGroupCheck(pos);
					}
				}
			});
			
			return view;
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
	 * Swaps the list references without notifying; call notifyDataSetChanged afterwards for the
	 * view to redraw.
	 */
	public void setData(List<ShopCarGroup> listGroup,List<List<ShopCarChild>> listChild){
		this.listGroup = listGroup;
		this.listChild = listChild;
	}
	
	/**
	 * Clears in place, so anyone holding these list objects sees them empty too; no redraw is
	 * triggered.
	 */
	public void clearData(){
		listGroup.clear();
		listChild.clear();
	}

	/**
	 * Returns the live list, not a copy; edits to it change what the adapter shows on the next
	 * notify.
	 */
	public List<ShopCarGroup> getGroupData() {
		return listGroup;
	}
	
	/**
	 * Returns the live nested list; removing a group here must be matched in getGroupData to keep
	 * the lists aligned.
	 */
	public List<List<ShopCarChild>> getChildData() {
		return listChild;
	}
	
	/**
	 * Callbacks get positions only. In onSetNum, num is the requested new count and type is 1 for
	 * plus or -1 for minus.
	 */
	public interface OnResetListener{
		void onSetGroupCheck(int groupPosition);
		void onSetChildCheck(int groupPosition,int childPosition);
		void onSetNum(int groupPosition,int childPosition,int num,int type);
		void onDelete(int groupPosition, int childPosition);
	}
	
	public void setOnResetListener(OnResetListener listener) {
		this.listener = listener;
	}
	
	
	/**
	 * 删除提示
	 */
	protected void deleteDialog(final int groupPosition, final int childPosition) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定要删除此商品吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						getChild(groupPosition, childPosition);
						// Removing a group's only child also removes its list from listChild and
						// its entry from listGroup at the same index, so no empty group header
						// stays and the parallel lists stay aligned.
						if (getChildData().get(groupPosition).size() == 1) {
							getChildData().get(groupPosition).remove(childPosition);
							getChildData().get(groupPosition).clear();
							getChildData().remove(groupPosition);
							getGroupData().remove(groupPosition);
						}else {
							getChildData().get(groupPosition).remove(childPosition);
						}
						// The redraw comes after all removals so the list never binds against
						// half-updated data.
						notifyDataSetChanged();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}
	
}
