/*
 * Shows a list of streets and highlights the one whose id is held in the selection set. setSets
 * clears the set and adds one id, and getView checks each item's id against it. Unselected rows
 * get a transparent background. Data and selection changes take effect only after the caller
 * notifies the adapter.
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
import com.lannevia.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MerchantAddressStreetAdapter extends BaseAdapter {

	private List<MearchantAddress> list;
	private Set<String> sets;
	private Context context;

	public MerchantAddressStreetAdapter(Context context) {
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
		// All items report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MearchantAddress mearchantAddress = getItem(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.merchant_address_street_item, null);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.merchant_address_street_item_layout);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.merchant_address_street_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Setting a background in both branches clears any highlight left on a recycled row.
		if (sets.contains(mearchantAddress.getId())) {
			viewHolder.linearLayout
					.setBackgroundResource(R.drawable.street_select_bg);
		} else {
			viewHolder.linearLayout
					.setBackgroundResource(R.drawable.transparent);
		}

		viewHolder.name.setText(TextUtil.getString(mearchantAddress.getName()));

		return convertView;
	}

	/**
	 * Stores the caller's list by reference; clearData later empties that same list.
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
	 * Replaces the whole selection with this single id.
	 */
	public void setSets(String id) {
		this.sets.clear();
		this.sets.add(id);
	}

	/**
	 * Returns the live set rather than a copy, so outside changes affect highlighting.
	 */
	public Set<String> getSets() {
		return sets;
	}

	public void clearSets() {
		this.sets.clear();
	}

	private class ViewHolder {
		LinearLayout linearLayout;

		TextView name;
	}

}
