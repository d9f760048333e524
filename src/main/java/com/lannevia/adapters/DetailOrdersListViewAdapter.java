/*
 * Shows an order's tracking entries as rows of time, content and contact person, and reuses
 * recycled rows through a ViewHolder tag. The list is given once in the constructor; if it is
 * null, the list is shown empty.
 */
package com.lannevia.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.OrderDetailTrackBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DetailOrdersListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<OrderDetailTrackBean> mlistData;
	private Context mActivity;

	public DetailOrdersListViewAdapter(Activity context,
			List<OrderDetailTrackBean> listData) {
		mActivity = context;
		mlistData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mlistData == null ? 0 : mlistData.size();
	}

	@Override
	public Object getItem(int position) {
		return mlistData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailTrackBean map = mlistData.get(position);
		ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				
				convertView =mInflater.inflate(R.layout.detail_orderslistview_item, null);
				holder.order_timeTextView=(TextView) convertView.findViewById(R.id.ordersTime);
				holder.order_infoTextView=(TextView) convertView.findViewById(R.id.ordersInfo);
				holder.order_peopleTextView=(TextView) convertView.findViewById(R.id.ordersPeople);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		// addtime holds epoch seconds as text. Long.parseLong throws on null or non-numeric
		// values, and "0" leaves the time empty.
		holder.order_timeTextView.setText(Times(Long.parseLong(map.getAddtime()))); //时间
		holder.order_infoTextView.setText(map.getContent());//内容
		holder.order_peopleTextView.setText(map.getPeople());//联系人
		 return convertView;
	}
	/**
	 * Short month-day hour:minute form in the default time zone. Seconds are multiplied by 1000,
	 * so 90 becomes 90000 ms. Zero returns an empty string.
	 */
	public String Times(long longtime) {
		String time="";
		if (longtime != 0) {

			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			time = sdf.format(new Date(longtime * 1000));
		} 
		return time;
	}


	/**
	 * order_timeTextView is private but still reachable from the outer class.
	 */
	public final class ViewHolder {
		private TextView order_timeTextView;
		public TextView order_infoTextView;
		public TextView order_peopleTextView;
	}

}
