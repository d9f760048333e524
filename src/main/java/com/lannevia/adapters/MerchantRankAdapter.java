/*
 * Lists sort options, each labelled "按<name>排序", and highlights the option whose sort id is in the
 * selection set. setStes replaces the selection with one id and clearSet empties it. getView
 * compares getSort_id against the set on every bind. Callers must notify the adapter after
 * changing data or selection.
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
import com.lannevia.beans.SortListDataBean;
import com.lannevia.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MerchantRankAdapter extends BaseAdapter {

	private ArrayList<SortListDataBean> list;
	private Context context;
	private Set<String> sets;

	public MerchantRankAdapter(Context context) {
		super();
		this.context = context;
		this.list = new ArrayList<SortListDataBean>();
		this.sets = new HashSet<String>();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public SortListDataBean getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SortListDataBean mearchantSort = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.merchant_rank_item, null);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.merchant_rank_item_layout);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.merchant_rankt_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Matching uses sort_id. Both branches set a background, so recycled rows lose old
		// highlights.
		if (sets.contains(mearchantSort.getSort_id())) {

			viewHolder.linearLayout
					.setBackgroundResource(R.drawable.merchant_rank_item_selete_bg);
		} else {
			viewHolder.linearLayout
					.setBackgroundResource(R.drawable.transparent);
		}

		viewHolder.name.setText("按"
				+ TextUtil.getString(mearchantSort.getName()) + "排序");

		return convertView;
	}

	/**
	 * Keeps the given list by reference; clearData empties that same list.
	 */
	public void setData(ArrayList<SortListDataBean> list) {
		this.list = list;
	}

	public ArrayList<SortListDataBean> getData() {
		return list;
	}

	public void clearData() {
		this.list.clear();
	}

	/**
	 * Clears, then adds, so at most one sort option is selected at a time.
	 */
	public void setStes(String id) {
		this.sets.clear();
		this.sets.add(id);
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public Set<String> getStes() {
		return sets;
	}

	public void clearSet() {
		this.sets.clear();

	}

	class ViewHolder {
		LinearLayout linearLayout;
		TextView name;

	}
}
