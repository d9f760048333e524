/*
 * Subclass of the support-library pager that adds nothing; both constructors pass straight through
 * to it.
 */
package com.lannevia.views;

import android.content.Context;
import android.util.AttributeSet;

/** The app's pager view (banners). */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
