/*
 * Backs an expandable list for a package booking order, where each group is one delivery day and
 * each child is one goods item booked for that day. Groups come from listGroup and children from
 * listChild, and the two must be parallel: listChild.get(g) holds the items of listGroup.get(g).
 * The setters swap in the caller's lists, and the view methods read those lists on every bind. A
 * group row shows the pickup date, weekday, time slot and pickup state. A child row shows the
 * item's name, price, quantity and image, and the last child of a group also shows the group's
 * total.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.beans.PackageBookingOrderDayInfo;
import com.lannevia.beans.PackageBookingOrderGoodsInfo;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PackageBookingOrderInfoAdapter extends BaseExpandableListAdapter{

	
	/**
	 * One entry per delivery day; its index is the group position the list view passes in.
	 */
	private List<PackageBookingOrderDayInfo> listGroup;
	/**
	 * Goods per day, indexed by the same group position as listGroup, so both lists must stay the
	 * same length and in the same order.
	 */
	private List<List<PackageBookingOrderGoodsInfo>> listChild;
	
	private Context context;
	private OnChangCountListener listener;
	
	public PackageBookingOrderInfoAdapter(Context context) {
		this.context = context;
		listGroup = new ArrayList<PackageBookingOrderDayInfo>();
		listChild = new ArrayList<List<PackageBookingOrderGoodsInfo>>();
	}

	@Override
	public PackageBookingOrderGoodsInfo getChild(int groupPosition, int childPosition) {
		// Indexes both levels directly, so an out-of-range position throws rather than returning
		// null.
		PackageBookingOrderGoodsInfo commoditygroupinfo = listChild.get(groupPosition).get(childPosition);
		return commoditygroupinfo;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child's position within its group serves as its id, so the same ids occur in every
		// group.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when there are no child lists at all; otherwise listChild must hold an entry
		// for groupPosition, or get throws.
		int count = 0;
		if (listChild.size() != 0) {
			if (listChild.get(groupPosition).size() != 0) {
				count = listChild.get(groupPosition).size();
			}else {
				count = 0;
			}
		}else {
			count = 0;
		}
		return count;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A row is built only when the group has children to bind; otherwise this stays null.
		View view = null;
		if (getChildrenCount(groupPosition) != 0) {
			final PackageBookingOrderGoodsInfo children = getChild(groupPosition,childPosition);
			ViewHolderChild viewHolder;
			// A new row is inflated and its subviews are cached in a holder set as its tag. A
			// recycled row reuses that holder, so every widget below must be set again on each
			// bind.
			if (convertView == null) {
				viewHolder = new ViewHolderChild();
				view = LayoutInflater.from(context).inflate(R.layout.activity_package_booking_order_info_child_item, null);
				viewHolder.logo = (ImageView)view.findViewById(R.id.package_booking_child_logo);
				viewHolder.name = (TextView)view.findViewById(R.id.package_booking_child_name);
				viewHolder.price = (TextView)view.findViewById(R.id.package_booking_child_price);
				viewHolder.count = (TextView)view.findViewById(R.id.package_booking_child_count);
				viewHolder.totaLayout = (LinearLayout)view.findViewById(R.id.total_price_layout);
				viewHolder.total = (TextView)view.findViewById(R.id.total_price);
				view.setTag(viewHolder);
			}else {
				view = convertView;
				viewHolder = (ViewHolderChild) view.getTag();
			}
			if (children != null) {
				viewHolder.name.setText(children.getGoods_name());
				viewHolder.price.setText(children.getGoods_price());
				viewHolder.count.setText("数量： "+String.valueOf(children.getGoods_num()));
				ImageLoader.getInstance().displayImage(children.getPicname(), viewHolder.logo, DisplayImageOptionsUtil.goodsList);
				
				// 最后一项显示本组合计
				if (listChild.get(groupPosition).size() - 1 == childPosition) {
					viewHolder.totaLayout.setVisibility(View.VISIBLE);
					// Sums price times quantity over every item in the group, parsing each price
					// string as a double. For example, "2.50"×3 plus "1.00"×2 gives 9.5, shown as
					// "9.50". A price that isn't a number throws NumberFormatException.
					double total = 0.00;
					for (int i = 0; i < listChild.get(groupPosition).size(); i++) {
						double price = Double.parseDouble(listChild.get(groupPosition).get(i).getGoods_price());
						total = total + price * listChild.get(groupPosition).get(i).getGoods_num();
					}
					// The pattern #0.00 keeps at least one integer digit and exactly two decimals,
					// so 0.5 shows as 0.50.
					DecimalFormat df = new DecimalFormat("#0.00");
					viewHolder.total.setText(df.format(total));
				}else {
					// Hidden on every other row, because a recycled row may have shown a total
					// before.
					viewHolder.totaLayout.setVisibility(View.GONE);
				}
			}
			
			
		}
		return view;
	}

	@Override
	public PackageBookingOrderDayInfo getGroup(int groupPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolderGroup viewHolder = null;
			final PackageBookingOrderDayInfo group = getGroup(groupPosition);
			if (convertView == null) {
				viewHolder = new ViewHolderGroup();
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_package_booking_order_info_group_item, null);
				viewHolder.reserveTime = (TextView)convertView.findViewById(R.id.package_booking_group_reserve_time);
				viewHolder.weekTime = (TextView)convertView.findViewById(R.id.package_booking_group_week_time);
				viewHolder.deliveryTime = (TextView)convertView.findViewById(R.id.package_booking_group_delivery_time);
				viewHolder.state = (TextView)convertView.findViewById(R.id.package_booking_group_state);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolderGroup)convertView.getTag();
			}
			
			// take_date holds seconds since the epoch and is scaled to milliseconds.
			// Calendar.MONTH is zero-based, so 1 is added before the month/day label is built.
			Calendar calendar = Calendar.getInstance();
			if (!TextUtils.isEmpty(group.getTake_date())) {
				calendar.setTimeInMillis(Long.parseLong(group.getTake_date()) * 1000);
				viewHolder.reserveTime.setText(String.valueOf(calendar.get(Calendar.MONTH)+1)+"月"+String.valueOf(calendar.get(Calendar.DATE))+"日");
			}else {
				// Cleared explicitly so a recycled row doesn't keep another day's date.
				viewHolder.reserveTime.setText("");
			}
			
			viewHolder.deliveryTime.setText(group.getTake_time_rate());
			// Week 0 maps to Sunday and 6 to Saturday; any other value leaves the weekday text
			// unchanged.
			switch (group.getWeek()) {
			case 0:
				viewHolder.weekTime.setText("星期日");
				break;
			case 1:
				viewHolder.weekTime.setText("星期一");
				break;
			case 2:
				viewHolder.weekTime.setText("星期二");
				break;
			case 3:
				viewHolder.weekTime.setText("星期三");
				break;
			case 4:
				viewHolder.weekTime.setText("星期四");
				break;
			case 5:
				viewHolder.weekTime.setText("星期五");
				break;
			case 6:
				viewHolder.weekTime.setText("星期六");
				break;
			}
			
			// is_take "1" means not yet picked up and "2" means picked up. Both use the same
			// accent colour, and other values leave the label as it was.
			if ("1".equals(group.getIs_take())) {
				viewHolder.state.setText("未提取");
				viewHolder.state.setTextColor(context.getResources().getColor(R.color.essential_color));
			}else if("2".equals(group.getIs_take())) {
				viewHolder.state.setText("已提取");
				viewHolder.state.setTextColor(context.getResources().getColor(R.color.essential_color));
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
	 * 清空数据
	 */
	public void clearData() {
		// Empties the lists currently held. After setGroupData or setChildData these are the
		// caller's own lists, so the caller sees them emptied too.
		listGroup.clear();
		listChild.clear();
	}
	
	/**
	 * 设置数据
	 */
	public void setGroupData(List<PackageBookingOrderDayInfo> list) {
		// Keeps the reference rather than a copy; setChildData must be given a matching list so
		// the two stay parallel.
		this.listGroup = list;
	}
	
	public void setChildData(List<List<PackageBookingOrderGoodsInfo>> list) {
		this.listChild = list;
	}
	
	/**
	 * 返回数据
	 */
	public List<PackageBookingOrderDayInfo> getGroupData() {
		return listGroup;
	}
	
	public List<List<PackageBookingOrderGoodsInfo>> getChildData() {
		return listChild;
	}
	
	/**
	 * Callbacks for changing an item's quantity, adding a combo or moving the delivery time. Each
	 * is keyed by group position and, for items, by child position.
	 */
	public interface OnChangCountListener {
		/** 添加商品数量 */
		void onChildAddCount(int groupPosition, int childPosition);
		/** 减少商品数量、删除商品 */
		void onChildMinusCount(int groupPosition, int childPosition);
		/** 继续预约下单 */
		void onGroupAddCombo(int groupPosition);
		/** 调整配送时间 */
		void onChangeDeliveryTime(int groupPosition);
	}
	
	public void setOnChangCountListener(OnChangCountListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Cached subviews of a group row, stored as the row's tag.
	 */
	private static class ViewHolderGroup {
		/** 预定时间 **/
		TextView reserveTime;
		/** 配送星期时间 **/
		TextView weekTime;
		/** 配送时间段 **/
		TextView deliveryTime;
		/** 提取状态（未提取、已提取） */
		TextView state;
		
	}
	
	/**
	 * Cached subviews of a child row; totaLayout and total are shown only on a group's last item.
	 */
	private static class ViewHolderChild {
		/** 商品logo **/
		ImageView logo;
		/** 商品名称 **/
		TextView name;
		/** 商品价格 **/
		TextView price;
		/** 商品数量 */
		TextView count;
		/**总计*/
		LinearLayout totaLayout;
		/**总计金额*/
		TextView total;
	}

}
