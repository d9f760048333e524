/*
 * Lists merchant categories with a logo and name, and highlights the category whose id is in the
 * selection set. A per-adapter ImageLoader from the app's own package loads the logos, except at
 * position 0, whose logo is made invisible. setStes sets a single selected id, and getSets and
 * clearSets read and reset it. Callers must notify the adapter after any change.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevia.activitys.R;
import com.lannevia.beans.MearchantTypeDataBean;
import com.lannevia.loadimage.after.ImageLoader;
import com.lannevia.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MerchantTypeAdapter extends BaseAdapter {

	private ImageLoader loader;
	private List<MearchantTypeDataBean> list;
	private Context context;
	private Set<String> sets;

	public MerchantTypeAdapter(Context context) {
		super();
		this.context = context;
		this.list = new ArrayList<MearchantTypeDataBean>();
		this.sets = new HashSet<String>();
		// One loader is created per adapter from the given context.
		this.loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public MearchantTypeDataBean getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MearchantTypeDataBean mearchantType = getItem(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.merchant_type_item, null);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.merchant_type_item_layout);
			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.merchant_type_item_logo);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.merchant_type_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set a background, so a recycled row never keeps an old highlight.
		if (sets.contains(mearchantType.getId())) {
			viewHolder.linearLayout
					.setBackgroundResource(R.drawable.district_select_bg);
		} else {
			viewHolder.linearLayout
					.setBackgroundResource(R.drawable.district_noselect_bg);
		}
		// Row 0 hides its logo with INVISIBLE, which keeps the space the logo takes. Other rows
		// set VISIBLE again because a recycled view may come from row 0.
		if (position == 0) {
			viewHolder.logo.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.logo.setVisibility(View.VISIBLE);
			loader.DisplayImage(mearchantType.getLogo(), viewHolder.logo, 1);
		}

		viewHolder.name.setText(TextUtil.getString(mearchantType.getName()));

		return convertView;
	}

	/**
	 * Keeps the caller's list by reference; clearData empties that same list.
	 */
	public void setData(List<MearchantTypeDataBean> list) {
		this.list = list;
	}

	public List<MearchantTypeDataBean> getData() {
		return list;
	}

	public void clearData() {
		this.list.clear();
	}

	/**
	 * Clearing first keeps at most one selected id.
	 */
	public void setStes(String id) {
		this.sets.clear();
		this.sets.add(id);
	}

	public Set<String> getSets() {
		return sets;
	}

	public void clearSets() {
		this.sets.clear();
	}

	class ViewHolder {
		LinearLayout linearLayout;

		ImageView logo;

		TextView name;
	}
}
