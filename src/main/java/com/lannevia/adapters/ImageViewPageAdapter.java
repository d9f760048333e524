/*
 * Pages a fixed List<View> in a ViewPager, one view per position, and logs each callback under its
 * own tag. instantiateItem adds list_view.get(position) at index 0 of the pager and returns that
 * view as the page key. destroyItem removes the view at the same position, and isViewFromObject
 * matches keys by identity. The list reference is shared with the caller, so getCount follows any
 * size change the caller makes.
 */
package com.lannevia.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

public class ImageViewPageAdapter extends PagerAdapter {
	private Context context;
	private List<View> list_view;

	public ImageViewPageAdapter(Context context, List<View> list_view) {
		this.context = context;
		// The caller's list is kept as is; a null list fails at the first getCount.
		this.list_view = list_view;
	}

	/**
	 * 移除一个给定位置的页面。适配器有义务从容器中删除这些视图。 这是为了确保在finishUpdate(viewGroup)返回时视图能够被移除
	 * 
	 * @param container
	 *            容器，object要删除的页的容器
	 * @param position
	 *            位置，object 要移除的页的位置
	 * @param object
	 *            页面对象，显示页面的对象
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(list_view.get(position));
		Log.d("destroyItem", "destroyItem");
	}

	@Override
	public void finishUpdate(View container) {

	}

	/**
	 * 返回页数
	 */
	@Override
	public int getCount() {
		// Logs the size on every call, and the pager calls this often.
		Log.d("getCount", list_view.size() + "");
		return list_view.size();
	}

	/**
	 * 创建指定位置的页面。适配器有责任增加该页面到ViewPager。
	 * 这是为了确保在finishUpdate(viewGroup)返回时视图能够被添加
	 * 
	 * @param container
	 *            容器，object 要实例的页的容器
	 * @param position
	 *            位置，object 要实例页的位置
	 * @return 返回一个代表新实例页面的对象
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		Log.d("instantiateItem", "instantiateItem");
		((ViewPager) container).addView(list_view.get(position), 0);
		// The returned view is the key that is later passed to isViewFromObject and destroyItem.
		return list_view.get(position);
	}

	/**
	 * 判断page view是否和Object有关。用户判断是否要创建新view，还是重用旧view
	 * 
	 * @param view
	 *            page view
	 * @param object
	 *            object view
	 * @return 相同返回TRUE,否则返回FALSE
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		Log.d("isViewFromObject", "isViewFromObject");
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Null means nothing is saved for this adapter when the pager's state is saved.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
