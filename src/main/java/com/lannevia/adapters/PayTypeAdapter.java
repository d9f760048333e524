/*
 * Backs a list of PayType items held in one mutable list: callers add to the list returned by
 * getData and notify the adapter, and getView returns the activity_pay_type_item layout for each
 * row.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannevia.activitys.R;
import com.lannevia.beans.PayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式列表
 */
public class PayTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PayType> data = new ArrayList<PayType>();

	public PayTypeAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public List<PayType> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so layout params on the row's root are not applied
			// against the list.
			convertView = inflater.inflate(R.layout.activity_pay_type_item, null);
		}
		return convertView;
	}
}
