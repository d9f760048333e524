/*
 * Shows a list of commodity comments. Each row has a circular avatar loaded through the Universal
 * Image Loader, a name, the comment text, a formatted time and a rating bar. Rows are recycled
 * through a ViewHolder kept in the row's tag. The list starts empty and is replaced wholesale by
 * setData. getData returns that same reference, so changes made through it appear on the adapter's
 * next refresh.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.beans.CommodityCommentDataListBean;
import com.lannevia.utils.DisplayImageOptionsUtil;
import com.lannevia.utils.RatingBarUtil;
import com.lannevia.views.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommodityCommentListAdapter extends BaseAdapter {

	private List<CommodityCommentDataListBean> mlistData;
	private Context context;

	public CommodityCommentListAdapter(Context context) {
		this.context = context;
		mlistData = new ArrayList<CommodityCommentDataListBean>();
	}

	@Override
	public int getCount() {
		return mlistData.size();
	}

	@Override
	public CommodityCommentDataListBean getItem(int position) {
		return mlistData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommodityCommentDataListBean bean = mlistData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.commodity_comment_listview_item, null);

			holder.head_portrait_imageview = (CircleImageView) convertView
					.findViewById(R.id.head_portrait_imageview);
			holder.name_text = (TextView) convertView
					.findViewById(R.id.username);
			holder.context_text = (TextView) convertView
					.findViewById(R.id.context);
			holder.time_text = (TextView) convertView.findViewById(R.id.time);
			holder.ratingbar = (RatingBar) convertView
					.findViewById(R.id.ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(bean.getHeadimage(),
				holder.head_portrait_imageview,
				DisplayImageOptionsUtil.commentOptions);

		// A null shopsid selects the commenter's nickname; any non-null shopsid shows the username
		// instead.
		if (bean.getShopsid()==null) {
			holder.name_text.setText(bean.getNickname());
		} else {
			holder.name_text.setText(bean.getUsername());
		}

		holder.context_text.setText(bean.getContent());
		// addtime is a string of epoch seconds. A non-numeric value throws NumberFormatException.
		// When it is null the TextView is cleared, so a recycled row does not keep the previous
		// row's time.
		if (bean.getAddtime() != null) {
			holder.time_text.setText(Times(Long.parseLong(bean.getAddtime())));
		} else {
			holder.time_text.setText("");
		}
		// RatingBarUtil.getLevel converts the bean's level into the star value passed to
		// setRating.
		holder.ratingbar.setRating(RatingBarUtil.getLevel(bean.getLevel()));
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as that row view's tag so findViewById runs only when
	 * a row is first inflated.
	 */
	public final class ViewHolder {
		CircleImageView head_portrait_imageview;
		TextView name_text;
		TextView time_text;
		TextView context_text;
		RatingBar ratingbar;
	}

	/**
	 * Converts epoch seconds to a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone.
	 * The seconds are multiplied by 1000 because SimpleDateFormat.format takes milliseconds, so
	 * 1500 becomes 1,500,000 ms. A value of 0 yields an empty string rather than the epoch start.
	 */
	public String Times(long longtime) {
		String s = "";
		if (longtime != 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			s = sdf.format(longtime * 1000);
		}
		return s;
	}

	public void setData(List<CommodityCommentDataListBean> mlistData) {
		this.mlistData = mlistData;
	}

	public List<CommodityCommentDataListBean> getData() {
		return mlistData;
	}
}
