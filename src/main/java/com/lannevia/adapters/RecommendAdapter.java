/*
 * Shows recommended users or shops as rows of name and join time; callers fill the list from
 * getData and notify, and getView formats each addtime through Times.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.RecommendList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我推荐的用户/店家列表
 */
public class RecommendAdapter extends BaseAdapter {
	private Context context;
	private List<RecommendList.Recommended> list;

	public RecommendAdapter(Context context) {
		this.context = context;
		list = new ArrayList<RecommendList.Recommended>();
	}

	public List<RecommendList.Recommended> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public RecommendList.Recommended getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_recommend, null);
		}
		RecommendList.Recommended item = list.get(position);
		((TextView) convertView.findViewById(R.id.recommend_item_name)).setText(item.getName());
		// A null addtime blanks the field so a recycled row drops the old time; a non-numeric one
		// makes Long.parseLong throw NumberFormatException out of getView.
		if (item.getAddtime() != null) {
			((TextView) convertView.findViewById(R.id.recommend_item_time)).setText(Times(Long.parseLong(item.getAddtime())));
		} else {
			((TextView) convertView.findViewById(R.id.recommend_item_time)).setText("");
		}
		return convertView;
	}

	/** Epoch seconds as "yyyy-MM-dd HH:mm:ss", as the order lists show theirs; 0 gives "". */
	public String Times(long longtime) {
		// Multiplies by 1000 because Date takes milliseconds, so 1500 becomes Date(1500000); the
		// pattern is applied in the device's default time zone, and a new formatter is built on
		// each call.
		return longtime == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(longtime * 1000));
	}
}
