/*
 * Builds a gallery adapter from a list of Advertisement objects, copying each ad's title and
 * picture name into a private GalleryInfo record at construction time. getView inflates or reuses
 * a cell and loads the picture through the Universal Image Loader singleton with the avatar
 * display options. It then shows the title. Only the first record starts selected, and
 * changeStatus moves that flag to another index.
 */
package com.lannevia.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.R;
import com.lannevia.base.Constants;
import com.lannevia.beans.Advertisement;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class Album1Adapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater inflater; // 视图容器
	private float scal = 0.8f; // 图片高度缩放比例
	/**
	 * Built once in the constructor, so items added to or removed from the passed adList
	 * afterwards do not appear here.
	 */
	private ArrayList<GalleryInfo> list;

	public Album1Adapter(Activity context, List<Advertisement> adList) {
		this.context = context;
		list = new ArrayList<GalleryInfo>();
		inflater = LayoutInflater.from(context);
		for (int i = 0; i < adList.size(); i++) {
			GalleryInfo info = new GalleryInfo();
			info.title = adList.get(i).getTitle();
			info.url = adList.get(i).getPicname();
			if (i == 0) {
				info.isSelect = true;
			} else {
				info.isSelect = false;
			}
			list.add(info);
		}
	}

	/**
	 * Per-ad data held by the adapter; isSelect is written only by the constructor and
	 * changeStatus.
	 */
	private class GalleryInfo {
		public String url;
		public String title;
		private boolean isSelect;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GalleryInfo getItem(int location) {
		return list.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.album_gallery_item, null);

			holder = new ViewHolder();
			holder.imageImg = (ImageView) convertView
					.findViewById(R.id.image_column_02);
			holder.titleTxt = (TextView) convertView
					.findViewById(R.id.photo_name_column_02);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.linear);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.imageImg.setTag(list.get(position).url);

		ImageLoader.getInstance().displayImage(list.get(position).url,
				holder.imageImg, DisplayImageOptionsUtil.avatarImagesOptions);
		// setMaxEms(6) caps the title's width at six ems, so long titles are limited to roughly
		// six characters across.
		holder.titleTxt.setMaxEms(6);
		holder.titleTxt.setText(list.get(position).title);
		return convertView;
	}

	/**
	 * Clears every flag and then sets the one at select, so exactly one record is selected
	 * afterwards. An index outside 0..size-1 throws IndexOutOfBoundsException after the flags have
	 * already been cleared, leaving none selected.
	 */
	public void changeStatus(int select) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).isSelect = false;
		}
		list.get(select).isSelect = true;
	}

	private class ViewHolder {
		ImageView imageImg;
		TextView titleTxt;
		LinearLayout layout;
	}

	private int getOneWidth() {
		int distance = context.getResources().getDimensionPixelOffset(
				R.dimen.distance);
		int width = (Constants.screenWidth - distance * 2) / 4;
		return width;
	}

	private int getDistance() {
		return getOneWidth() / 10;
	}

	private int getImageHeight() {
		return (int) ((getOneWidth() - getDistance() * 2) * scal);
	}

}
