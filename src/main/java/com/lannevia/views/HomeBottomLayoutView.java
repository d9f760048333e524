/*
 * Lays out one horizontal row of views taken from an Album1Adapter. Each view opens a goods list
 * for its advertisement's shop in the host HomeActivity. setActivity must be called before the
 * first click.
 */
package com.lannevia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lannevia.activitys.GoodsListActivity;
import com.lannevia.activitys.HomeActivity;
import com.lannevia.activitys.R;
import com.lannevia.adapters.Album1Adapter;
import com.lannevia.base.Constants;
import com.lannevia.beans.Advertisement;

import java.util.List;

public class HomeBottomLayoutView extends LinearLayout {
	private float scal = 0.8f;
	private static final int GOODSLIST = 0X001;
	private HomeActivity activity;
	private Advertisement adver;

	public HomeBottomLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(HomeActivity activity) {
		this.activity = activity;
	}

	public void updateLayoutProperty(Album1Adapter adapter, final List<Advertisement> list) {
		// Each call rebuilds the row from scratch: old children are removed, then one child per
		// adapter position is added from left to right.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Views are built with no convertView and no parent, so each one is new and gets its
			// layout params from addView below.
			View view = adapter.getView(i, null, null);
			// The tag stores the position, and the click handler uses it to index list, so list
			// has to line up with the adapter's positions.
			view.setTag(i);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer j = (Integer) v.getTag();
					adver = list.get(j);
					activity.startActivityForResult(GoodsListActivity.getIntent(activity, String.valueOf(adver.getShopsid())), GOODSLIST);
				}
			});
			setOrientation(LinearLayout.HORIZONTAL);
			addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** 设置不同分辨率小图片宽度 **/
	private int getImageWidth() {
		int width;
		width = (Constants.screenWidth - getResources().getDimensionPixelOffset(R.dimen.distance) * 2) / 3;
		return width;
	}

	/** 设置不同分辨率小图片高度 **/
	private int getImageHeight() {
		int height = 0;
		height = (int) (getImageWidth() * scal);
		return height;
	}
}
