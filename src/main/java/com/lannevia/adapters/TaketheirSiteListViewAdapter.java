/*
 * Shows a list of pickup-site addresses, one text row per TakeTheirSiteDataBean from its
 * getGtp_address, reusing rows through a holder kept in each view's tag.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.TakeTheirSiteDataBean;

import java.util.List;

public class TaketheirSiteListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<TakeTheirSiteDataBean> list;
	int currentID = 0;
	Context context;

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public TaketheirSiteListViewAdapter(Context context,
			List<TakeTheirSiteDataBean> mRevokedBean) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = mRevokedBean;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView, which index the list directly, are
		// not called.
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
		Holder myHolder;
		// The bean is fetched before the recycle check because every bind, new or reused, needs
		// its address.
		TakeTheirSiteDataBean mRevokedBean = list.get(position);
		if (convertView == null) {
			myHolder = new Holder();
			convertView = inflater.inflate(R.layout.taketheir_site_info_item,
					null);
			myHolder.tv = (TextView) convertView
					.findViewById(R.id.info);
			convertView.setTag(myHolder);
		} else {
			myHolder = (Holder) convertView.getTag();
		}
		myHolder.tv.setText(mRevokedBean.getGtp_address());
		
		return convertView;
	}

	public void setCurrentID(int currentID) {
		this.currentID = currentID;
	}

	/**
	 * Holds the single address TextView so reused rows skip findViewById.
	 */
	private class Holder {
		TextView tv;
	}
	
}
