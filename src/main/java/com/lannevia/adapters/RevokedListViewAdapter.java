/*
 * Lists revoke reasons and highlights the row whose position equals currentID, which starts at 0
 * so the first row is marked until setCurrentID is called.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.RevokedDataBean;

import java.util.List;

/**
 * 撤单原因列表，当前选中的一行高亮
 */
public class RevokedListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RevokedDataBean> list;
	private int currentID = 0;
	private Context context;

	public RevokedListViewAdapter(Context context, List<RevokedDataBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.revokedlist_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.info);
		tv.setText(list.get(position).getReason());
		// Both branches set background and text color because recycled rows may carry the other
		// state; resource 0 clears the highlight background.
		if (position == currentID) {
			convertView.setBackgroundResource(R.color.essential_color);
			tv.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundResource(0);
			tv.setTextColor(context.getResources().getColor(R.color.text_hint_color));
		}
		return convertView;
	}

	/**
	 * Only stores the position; the caller must call notifyDataSetChanged for the highlight to
	 * move, and an out-of-range value leaves no row highlighted.
	 */
	public void setCurrentID(int currentID) {
		this.currentID = currentID;
	}
}
