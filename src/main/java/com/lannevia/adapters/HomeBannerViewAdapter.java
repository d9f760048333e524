/*
 * Pages a two-dimensional array of ImageViews for a banner ViewPager. When there is more than one
 * row, getCount reports Integer.MAX_VALUE so the pager can keep scrolling, and each position maps
 * back into the array. The row is position mod HomeBannerView.viewCanstants and the column is
 * position mod that row's length. With exactly one row, column 0 of row position mod viewCanstants
 * is used. instantiateItem adds the chosen view and returns it as the page key, and
 * isViewFromObject compares keys by identity.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lannevia.views.HomeBannerView;

/**
 * HomeActivity广告条的viewadapter
 */

public class HomeBannerViewAdapter extends PagerAdapter {

	private Context context;
	private int curUpdatePager;
	private ImageView mImageViews[][];

	public HomeBannerViewAdapter(Context context, ImageView mImageViews[][]) {
		this.context = context;
		this.mImageViews = mImageViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Uses the same index math as instantiateItem, so the view removed for a position is the
		// one that was added for it.
		if (mImageViews.length == 1) {

			((ViewPager) container).removeView(mImageViews[position
					% HomeBannerView.viewCanstants][0]);
		} else {

			((ViewPager) container)
					.removeView(mImageViews[position
							% HomeBannerView.viewCanstants][position
							% mImageViews[position
									% HomeBannerView.viewCanstants].length]);
		}

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {

		// One row gives a count of 1, so there is no wraparound; an empty array gives 0.
		return mImageViews.length > 1 ? Integer.MAX_VALUE : mImageViews.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		if (mImageViews.length == 1) {
			((ViewPager) container)
					.addView(mImageViews[position
							% HomeBannerView.viewCanstants][0]);

			return mImageViews[position % HomeBannerView.viewCanstants][0];
		} else {
			((ViewPager) container)
					.addView(mImageViews[position
							% HomeBannerView.viewCanstants][position
							% mImageViews[position
									% HomeBannerView.viewCanstants].length], 0);
			// Example: with viewCanstants 3 and position 7 the row is 7%3 = 1; if row 1 holds 2
			// views, the column is 7%2 = 1.
			return mImageViews[position % HomeBannerView.viewCanstants][position
					% mImageViews[position % HomeBannerView.viewCanstants].length];
		}

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {

		// Returning null means the pager saves no adapter state.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	public void setData(ImageView mImageViews[][]) {
		this.mImageViews = mImageViews;

	}

	public ImageView[][] getData() {
		return mImageViews;
	}

	/**
	 * 更新指定页面的内容
	 * 
	 * @param viewPager
	 *            要刷新的ViewPager
	 * @param view
	 *            页面视图
	 * @param position
	 *            指定位置
	 */
	public void updateViewPagerItem(ViewPager viewPager, View view,
			int position) {
		curUpdatePager = position;

		// The refresh goes through whichever adapter the pager currently holds.
		viewPager.getAdapter().notifyDataSetChanged();
	}

}
