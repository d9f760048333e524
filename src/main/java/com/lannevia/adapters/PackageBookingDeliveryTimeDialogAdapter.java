/*
 * Shows delivery time strings in a list, drawing each row in the checked color when its string is
 * in the set and in the unchecked color otherwise. Callers pass rows with setData and toggle times
 * by editing the set from getSets, then call notifyDataSetChanged so the colors update.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevia.activitys.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 送货时间列表; sets holds the checked times.
 */
public class PackageBookingDeliveryTimeDialogAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;
	/**
	 * Matched by string equality, so duplicate times in the list share one checked state.
	 */
	private Set<String> sets;

	public PackageBookingDeliveryTimeDialogAdapter(Context context) {
		this.context = context;
		list = new ArrayList<String>();
		sets = new HashSet<String>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.package_booking_delivery_time_dialog_item, parent, false);
		}
		TextView time = (TextView) convertView.findViewById(R.id.time);
		time.setText(getItem(position));
		time.setTextColor(context.getResources().getColor(sets.contains(getItem(position)) ? R.color.time_checked : R.color.time_no_check));
		return convertView;
	}

	/**
	 * A null list keeps the current rows yet still redraws; a non-null one is kept by reference,
	 * not copied.
	 */
	public void setData(List<String> list) {
		if (list != null) {
			this.list = list;
		}
		notifyDataSetChanged();
	}

	public Set<String> getSets() {
		return sets;
	}
}
