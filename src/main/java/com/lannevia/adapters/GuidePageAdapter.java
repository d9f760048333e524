/*
 * Pages through a fixed list of views. With more than one view, it reports Integer.MAX_VALUE pages
 * and maps each position to position % size, so swiping seems endless. destroyItem removes
 * nothing. The try blocks swallow the exception addView throws when a view is already attached to
 * the pager.
 */
package com.lannevia.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class GuidePageAdapter extends PagerAdapter{

	private Context mActivity;
	private ArrayList<View> mpageViews;

	public GuidePageAdapter(Activity context, ArrayList<View> list) {
		mActivity = context;
		mpageViews = list;
		
	}
	
	
 
	@Override
	public int getCount() {
		// If you only have one UI page, do NOT support slides
		return mpageViews.size() > 1 ? Integer.MAX_VALUE : mpageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(View container, int position) {
		 if (mpageViews.size() > 1) {
            try {
				((ViewPager) container).addView(mpageViews.get(position
						% mpageViews.size()), 0);
			} catch (Exception e) {
			}
            // With 3 views, position 7 maps to 7 % 3 = 1.
            return mpageViews.get(position % mpageViews.size());
 
         } else {
 
        	 try {
				((ViewPager) container).addView(mpageViews.get(position), 0);
			} catch (Exception e) {
			}
             // With a single view, the count is 1, so position is 0 here.
             return mpageViews.get(position);
 
         }
	}
 
}
