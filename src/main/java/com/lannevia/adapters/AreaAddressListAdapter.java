/*
 * Shows a list of areas supplied by the caller, one name per row, and reuses recycled rows.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.AreaListDataBean;

import java.util.List;

/**
 * 地区列表，每行一个地区名
 */
public class AreaAddressListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AreaListDataBean> list;

	public AreaAddressListAdapter(Context context, List<AreaListDataBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getItem or getView for a
		// position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; the name is set on every bind
		// because a recycled row still holds an old name.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.areaaddresslist_item, null);
		}
		((TextView) convertView.findViewById(R.id.info)).setText(list.get(position).getName());
		return convertView;
	}
}
