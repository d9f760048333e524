/*
 * Shows a list of districts and highlights the selected one. The selection is a set of ids, and
 * setSets replaces its content with a single id. getView compares each item's id against that set
 * to choose between the selected and unselected backgrounds. Neither data nor selection changes
 * refresh the list here, so callers notify the adapter after making them.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.MearchantAddress;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MerchantAddressDistrictAdapter extends BaseAdapter {

	private List<MearchantAddress> list;
	private Set<String> sets;
	private Context context;

	public MerchantAddressDistrictAdapter(Context context) {
		super();
		this.context = context;
		this.list = new ArrayList<MearchantAddress>();
		this.sets = new HashSet<String>();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public MearchantAddress getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MearchantAddress mearchantAddress = getItem(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.merchant_address_district_item, null);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.merchant_address_district_item_layout);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.merchant_address_district_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Logs the position, the selection set and whether this item's id is in it, on every row
		// bind.
		LogInfo.log("wwn", "Position" + position);
		LogInfo.log("wwn", "sets" + sets);
		LogInfo.log("wwn", "sets" + sets.contains(mearchantAddress.getId()));
		LogInfo.log("wwn", "sets" + mearchantAddress.getId());
		// Both branches set a background, so a recycled row never keeps the previous item's
		// highlight.
		if (sets.contains(mearchantAddress.getId())) {
			viewHolder.linearLayout
					.setBackgroundResource(R.drawable.district_select_bg);
		} else {
			viewHolder.linearLayout
					.setBackgroundResource(R.drawable.district_noselect_bg);
		}

		viewHolder.name.setText(TextUtil.getString(mearchantAddress.getName()));

		return convertView;
	}

	/**
	 * Keeps the caller's list by reference; clearData later empties that same list.
	 */
	public void setData(List<MearchantAddress> list) {
		this.list = list;
	}

	public List<MearchantAddress> getData() {
		return list;
	}

	public void clearData() {
		this.list.clear();
	}

	/**
	 * Clearing first keeps the selection to a single id.
	 */
	public void setSets(String id) {
		this.sets.clear();
		this.sets.add(id);
	}

	/**
	 * Returns the live set, so changes made through it show on the next render.
	 */
	public Set<String> getSets() {
		return sets;
	}

	public void clearSets() {
		this.sets.clear();
	}

	class ViewHolder {
		LinearLayout linearLayout;

		TextView name;
	}

}
