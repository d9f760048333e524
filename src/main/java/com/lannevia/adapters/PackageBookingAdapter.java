/*
 * Drives an expandable booking list in which each group is one day, showing its date, weekday,
 * delivery time and an add-combo button. Each group's children are the goods held at the same
 * index in listChild. The adapter changes no counts itself: button clicks pass only group and
 * child positions to the OnChangCountListener set by the caller. Groups and children arrive
 * through separate setters, so listChild must hold a list for every group index that gets
 * expanded. clearData empties both current lists in place.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.beans.PackageBookingRankCarGoodsInfo;
import com.lannevia.beans.PackageBookingRankGroup;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PackageBookingAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<PackageBookingRankGroup> listGroup;
	private List<List<PackageBookingRankCarGoodsInfo>> listChild;
	/**
	 * Null until setOnChangCountListener is called; every click handler checks it, so clicks are
	 * ignored until then.
	 */
	private OnChangCountListener listener;

	public PackageBookingAdapter(Context context) {
		this.context = context;
		listGroup = new ArrayList<PackageBookingRankGroup>();
		listChild = new ArrayList<List<PackageBookingRankCarGoodsInfo>>();
	}

	@Override
	public PackageBookingRankCarGoodsInfo getChild(int groupPosition, int childPosition) {
		PackageBookingRankCarGoodsInfo childInfo = listChild.get(groupPosition).get(childPosition);
		return childInfo;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty outer list gives 0 for any group. Otherwise groupPosition must be a valid index
		// into listChild, and the result is that group's list size.
		if (listChild.size() == 0) {
			return 0;
		}
		return listChild.get(groupPosition).size() == 0 ? 0 : listChild.get(groupPosition).size();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (getChildrenCount(groupPosition) == 0) {
			return null;
		}
		PackageBookingRankCarGoodsInfo item = getChild(groupPosition, childPosition);
		ViewHolderChild holderChild = null;
		if (convertView == null) {
			holderChild = new ViewHolderChild();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_package_booking_child_item, null);
			holderChild.logo = (ImageView) convertView.findViewById(R.id.package_booking_child_logo);
			holderChild.name = (TextView) convertView.findViewById(R.id.package_booking_child_name);
			holderChild.price = (TextView) convertView.findViewById(R.id.package_booking_child_price);
			holderChild.addType = (TextView) convertView.findViewById(R.id.package_booking_child_count);
			holderChild.minusCount = (Button) convertView.findViewById(R.id.package_booking_child_minus_count);
			holderChild.addCount = (Button) convertView.findViewById(R.id.package_booking_child_add_count);
			holderChild.count = (TextView) convertView.findViewById(R.id.package_booking_child_count);
			convertView.setTag(holderChild);
		} else {
			holderChild = (ViewHolderChild) convertView.getTag();
		}

		if (item != null) {
			holderChild.name.setText(item.getGoods());
			holderChild.price.setText(item.getGoodsprice());
			// A goods_num of 0 is shown as "1".
			if (item.getGoods_num() == 0) {
				holderChild.count.setText("1");
			} else {
				holderChild.count.setText(String.valueOf(item.getGoods_num()));
			}
			ImageLoader.getInstance().displayImage(item.getPicname(), holderChild.logo, DisplayImageOptionsUtil.goodsList);
			// Handlers are set anew on each bind and capture this call's final positions, so a
			// recycled row reports the row it now shows.
			holderChild.addCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onChildAddCount(groupPosition, childPosition);
					}
				}
			});

			holderChild.minusCount.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onChildMinusCount(groupPosition, childPosition);
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public PackageBookingRankGroup getGroup(int groupPosition) {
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
		PackageBookingRankGroup item = getGroup(groupPosition);
		ViewHolderGroup holderGroup = null;
		if (convertView == null) {
			holderGroup = new ViewHolderGroup();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_package_booking_group_item, null);
			holderGroup.reserveTime = (TextView) convertView.findViewById(R.id.package_booking_group_reserve_time);
			holderGroup.weekTime = (TextView) convertView.findViewById(R.id.package_booking_group_week_time);
			holderGroup.deliveryTime = (TextView) convertView.findViewById(R.id.package_booking_group_delivery_time);
			holderGroup.addCombo = (Button) convertView.findViewById(R.id.package_booking_group_add);
			convertView.setTag(holderGroup);
		} else {
			holderGroup = (ViewHolderGroup) convertView.getTag();
		}
		// day holds epoch seconds as text, and Calendar.MONTH counts from 0, hence the +1.
		// Example: a day in the first month gives MONTH 0 and prints "1月". An empty day clears the
		// text, and non-numeric text makes parseLong throw.
		Calendar c = Calendar.getInstance();
		if (!TextUtils.isEmpty(item.getDay())) {
			c.setTimeInMillis(Long.parseLong(item.getDay()) * 1000);
			holderGroup.reserveTime.setText(String.valueOf(c.get(Calendar.MONTH) + 1) + "月" + String.valueOf(c.get(Calendar.DATE)) + "日");
		} else {
			holderGroup.reserveTime.setText("");
		}
		holderGroup.deliveryTime.setText(item.getTake_time_rate());
		// week 0 is Sunday through 6 for Saturday. Any other value sets nothing, so a recycled row
		// keeps its last weekday text.
		switch (item.getWeek()) {
		case 0:
			holderGroup.weekTime.setText("星期日");
			break;
		case 1:
			holderGroup.weekTime.setText("星期一");
			break;
		case 2:
			holderGroup.weekTime.setText("星期二");
			break;
		case 3:
			holderGroup.weekTime.setText("星期三");
			break;
		case 4:
			holderGroup.weekTime.setText("星期四");
			break;
		case 5:
			holderGroup.weekTime.setText("星期五");
			break;
		case 6:
			holderGroup.weekTime.setText("星期六");
			break;
		default:
			break;
		}
		// The group position travels in the view tag, so the click handler reads the row the view
		// is bound to at click time.
		holderGroup.deliveryTime.setTag(groupPosition);
		holderGroup.deliveryTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					int tag = (Integer) v.getTag();
					listener.onChangeDeliveryTime(tag);
				}
			}
		});
		holderGroup.addCombo.setTag(groupPosition);
		holderGroup.addCombo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					int tag = (Integer) v.getTag();
					listener.onGroupAddCombo(tag);
				}
			}
		});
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
	 * Clears the lists the adapter currently holds; after setGroupData or setChildData, those are
	 * the caller's own lists.
	 */
	public void clearData() {
		listGroup.clear();
		listChild.clear();
	}

	/**
	 * Replaces the groups without touching listChild, so setChildData has to supply one child list
	 * per group.
	 */
	public void setGroupData(List<PackageBookingRankGroup> listGroup) {
		this.listGroup = listGroup;
	}

	public void setChildData(List<List<PackageBookingRankCarGoodsInfo>> listChild) {
		this.listChild = listChild;
	}

	public List<PackageBookingRankGroup> getGroupData() {
		return listGroup;
	}

	public List<List<PackageBookingRankCarGoodsInfo>> getChildData() {
		return listChild;
	}

	/**
	 * Caches a group row's views in that row's tag.
	 */
	private static class ViewHolderGroup {
		TextView reserveTime; // 预订时间
		TextView weekTime; // 星期
		TextView deliveryTime; // 取送时间
		Button addCombo; // 添加套餐
	}

	private static class ViewHolderChild {
		ImageView logo; // logo
		TextView name; // 套餐名
		TextView price; // 套餐价格
		TextView addType; // 加点类型
		Button minusCount; // 减
		Button addCount; // 加
		TextView count; // 个数
	}

	public void setOnChangCountListener(OnChangCountListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks carry only positions; the implementer can read the matching beans through
	 * getGroupData and getChildData.
	 */
	public interface OnChangCountListener {
		/**
		 * 减图标 回调接口
		 * 
		 * @param groupPosition
		 * @param childPosition
		 */
		void onChildMinusCount(int groupPosition, int childPosition);

		/**
		 * 加图标 回调接口
		 * 
		 * @param groupPosition
		 * @param childPosition
		 */
		void onChildAddCount(int groupPosition, int childPosition);

		/**
		 * 添加套餐 回调接口
		 * 
		 * @param groupPosition
		 */
		void onGroupAddCombo(int groupPosition);

		/**
		 * 配送时间 改变回调接口
		 * 
		 * @param groupPosition
		 */
		void onChangeDeliveryTime(int groupPosition);
	}
}
