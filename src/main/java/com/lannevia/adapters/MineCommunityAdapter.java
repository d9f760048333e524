/*
 * Lists the user's communities, each row with a delete control that reports its position to a
 * registered listener. The adapter owns its list, and callers change the rows through getData();
 * the deletion itself is left to the listener.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.MineCommunity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的小区列表，每行可删除
 */
public class MineCommunityAdapter extends BaseAdapter {
	private Context context;
	private List<MineCommunity> list;
	private OnDeleteCommunityListener listener;

	public MineCommunityAdapter(Context context) {
		this.context = context;
		list = new ArrayList<MineCommunity>();
	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public List<MineCommunity> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MineCommunity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_community_item, null);
		}
		((TextView) convertView.findViewById(R.id.mine_community_item_name)).setText(list.get(position).getName());
		// The click listener is set again on every bind, so a recycled row reports its current
		// position, not the one it was first built for.
		convertView.findViewById(R.id.delete_mine_community).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener registered, a delete tap does nothing.
				if (listener != null) {
					listener.OnDeleteCommunity(position);
				}
			}
		});
		return convertView;
	}

	public void setOnDeleteCommunityListener(OnDeleteCommunityListener listener) {
		this.listener = listener;
	}

	public interface OnDeleteCommunityListener {
		void OnDeleteCommunity(int position);
	}
}
