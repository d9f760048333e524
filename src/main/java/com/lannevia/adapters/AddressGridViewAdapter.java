/*
 * Binds a list of SortDistanceBean entries to grid cells. Each cell is a Button labelled with the
 * distance plus the 米 suffix, with one of four background drawables chosen in a cycle by position.
 * Cells are recycled through a ViewHolder stored as the cell's tag.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.lannevia.activitys.R;
import com.lannevia.beans.SortDistanceBean;

import java.util.ArrayList;
import java.util.List;

public class AddressGridViewAdapter extends BaseAdapter {

	/**
	 * Starts empty, so the grid shows nothing until setData is called. setData swaps in the
	 * caller's list by reference.
	 */
	private List<SortDistanceBean> list;
	private Context context;

	public AddressGridViewAdapter(Context context) {
		this.context = context;
		list = new ArrayList<SortDistanceBean>();
	}

	public void setData(List<SortDistanceBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size() > 0 ? list.size() : 0;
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

		SortDistanceBean bean = (SortDistanceBean) getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.address_gridview_item, null);
			holder.addressBtn = (Button) convertView
					.findViewById(R.id.address_item_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.addressBtn.setText(bean.getDistance() + "米");
		// position % 4 picks the background, so cells 0, 4 and 8 get btn1, cells 1, 5 and 9 get
		// btn2, and so on. Every position takes one branch, so a recycled cell never keeps its old
		// background.
		if (position % 4 == 0) {
			holder.addressBtn
					.setBackgroundResource(R.drawable.fragment_address_btn1_bg);
		} else if (position % 4 == 1) {
			holder.addressBtn
					.setBackgroundResource(R.drawable.fragment_address_btn2_bg);
		} else if (position % 4 == 2) {
			holder.addressBtn
					.setBackgroundResource(R.drawable.fragment_address_btn3_bg);
		} else if (position % 4 == 3) {
			holder.addressBtn
					.setBackgroundResource(R.drawable.fragment_address_btn4_bg);
		}

		return convertView;
	}

	public class ViewHolder {
		Button addressBtn;
	}
}
