/*
 * A ViewPager whose built-in adapter makes one centre-cropped ImageView per URL in urls and loads
 * it through the shared ImageLoader. setData replaces the list and notifies the adapter.
 */
package com.lannevia.views;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品图片轮播,页码超出时从头循环
 */
public class ImageViewPage extends ViewPager {
	private List<String> urls = new ArrayList<String>();

	public ImageViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(urls.get(position), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop and rebuild every page after
				// notifyDataSetChanged, so replaced URLs show up.
				return POSITION_NONE;
			}
		});
	}

	public void setData(List<String> list) {
		// The caller's list is kept, not copied; null becomes an empty list so getCount stays
		// valid.
		urls = list == null ? new ArrayList<String>() : list;
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public void setCurrentItem(int item) {
		if (urls.size() > 0) {
			// With 3 URLs, item 5 goes to page 2; with an empty list the call is ignored.
			super.setCurrentItem(item % urls.size());
		}
	}
}
