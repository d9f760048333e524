/*
 * Shows the goods pictures of an order in a grid, one image per detail bean. Each image loads
 * through the project's ImageLoader, which is created together with the adapter. At most three
 * cells are shown whatever the list length, and a null list shows none.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannevia.activitys.R;
import com.lannevia.beans.CurrentOrderDataDetailBean;
import com.lannevia.loadimage.after.ImageLoader;

import java.util.List;

public class OrdersGridViewAdapter extends BaseAdapter {
	private Context mActivity;
	private List<CurrentOrderDataDetailBean> mlistData;
	private LayoutInflater mInflater;
	public ImageLoader loader;
	public OrdersGridViewAdapter(Context activity, List<CurrentOrderDataDetailBean> list) {

		this.mActivity = activity;
		this.mlistData = list;
		mInflater = LayoutInflater.from(activity);
		loader=new ImageLoader(mActivity);
	}

	// 最多显示3个
	@Override
	public int getCount() {
		// Example: null gives 0, 2 items give 2, and 5 items give 3.
		return mlistData==null||mlistData.size()<3?(mlistData==null?0:mlistData.size()):3;
	}

	@Override
	public Object getItem(int position) {
		return mlistData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CurrentOrderDataDetailBean mCurrentOrderDataDetailBean = mlistData.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_gridview_item, null);

			holder.img = ((ImageView) convertView.findViewById(R.id.orderImg));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null picture name loads nothing, so a recycled cell keeps its earlier image.
		if(mCurrentOrderDataDetailBean.getGoodspic()!=null){
			loader.DisplayImage(mCurrentOrderDataDetailBean.getGoodspic(), holder.img,1);
		}
		return convertView;
	}

	public final class ViewHolder {
		public ImageView img;
	}
	
	View.OnClickListener mOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
}
