/*
 * Shows "found" entries as rows with a banner image, an optional description, overlay images and a
 * footer layout. The banner is sized to the screen width minus twice the list margin, at a 2:1
 * width-to-height ratio. Recycled rows are reused through a ViewHolder tag, so every visibility is
 * set again on each bind. The list starts empty and setData replaces it.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.base.Constants;
import com.lannevia.beans.Found;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class FoundAdapter extends BaseAdapter {

	private Context context;
	private List<Found> list;

	public FoundAdapter(Context context) {
		this.context = context;
		list = new ArrayList<Found>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Found getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Found found = getItem(position);
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.activity_found_item, null);
			holder.imageLayout = (RelativeLayout) view.findViewById(R.id.image_layout);
			holder.logo = (ImageView) view.findViewById(R.id.found_item_logo);
			holder.topOverLogo = (ImageView) view.findViewById(R.id.found_item_top_over_logo);
			holder.bottomOverLogo = (ImageView) view.findViewById(R.id.found_item_bottom_over_logo);
			holder.describe = (TextView) view.findViewById(R.id.found_item_describe);
			holder.layout = (LinearLayout) view.findViewById(R.id.bottom_layout);
			holder.describeLayout = (LinearLayout) view.findViewById(R.id.found_item_describe_layout);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}

		// The cast needs the logo to sit in a RelativeLayout. For example, a width of 1080 with a
		// 30 px margin gives 1020 by 510.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.logo.getLayoutParams();
		params.width = getImageWidth();
		params.height = getImageWidth()/2;
        holder.logo.setLayoutParams(params);

		ImageLoader.getInstance().displayImage(found.getPicname(), holder.logo, DisplayImageOptionsUtil.found_default);

		// TextUtils.isEmpty treats null and "" alike. With a description, the top overlay shows
		// and the bottom one hides; without one, both overlays show.
		if (!TextUtils.isEmpty(found.getContent())) {
			holder.describe.setText(found.getContent());
			holder.describeLayout.setVisibility(View.VISIBLE);
			holder.topOverLogo.setVisibility(View.VISIBLE);
			holder.bottomOverLogo.setVisibility(View.GONE);
		}else {
			holder.describe.setText("");
			holder.describeLayout.setVisibility(View.GONE);
			holder.topOverLogo.setVisibility(View.VISIBLE);
			holder.bottomOverLogo.setVisibility(View.VISIBLE);
		}
		// Only the last row shows the footer layout. The else branch clears it on recycled rows.
		if (position == list.size() -1) {
			holder.layout.setVisibility(View.VISIBLE);
		}else{
			holder.layout.setVisibility(View.GONE);
		}
		return view;
	}

	private int getImageWidth(){
		// Constants.screenWidth is used as the full width, and the margin resource is counted once
		// for each side.
		return Constants.screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.found_listview_margin) * 2;
	}

	public void setData(List<Found> list) {
		this.list = list;
	}

	public List<Found> getData() {
		return list;
	}

	private class ViewHolder{
		RelativeLayout imageLayout;
		LinearLayout describeLayout;
		LinearLayout layout;
		ImageView logo;
		ImageView topOverLogo;
		ImageView bottomOverLogo;
		TextView describe;
	}
}
