/*
 * Shows the four guide layouts in a ViewPager with one indicator dot per page. The dots are built
 * in code, and onPageSelected repaints them so that only the current page's dot uses the
 * highlighted image. The start button lives in the last page's layout; it records through
 * LoginManager that the first start is done, opens MainTabActivity and finishes.
 */
package com.lannevia.activitys;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannevia.adapters.GuidePageAdapter;
import com.lannevia.service.LoginManager;

/**
 * The guide pages of a first start. Its start button marks the first start as seen and opens
 * the main tabs.
 */
public class GuidePagesActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private static final int[] PAGES = { R.layout.guide_pages_item_1, R.layout.guide_pages_item_2,
			R.layout.guide_pages_item_3, R.layout.guide_pages_item_4 };
	private ArrayList<View> pageViews;
	private ImageView[] dots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_pages_main);
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		for (int page : PAGES) {
			pageViews.add(inflater.inflate(page, null));
		}
		LinearLayout dotGroup = (LinearLayout) findViewById(R.id.viewGroup);
		dots = new ImageView[PAGES.length];
		// The dot size is 10dp in pixels, e.g. 15 px at density 1.5, with half of that (7 px) as
		// the left and right margin.
		int size = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			dotGroup.addView(dots[i], params);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setAdapter(new GuidePageAdapter(this, pageViews));
		viewPager.setOnPageChangeListener(this);
		// Called once by hand so the first dot is lit before any page change.
		onPageSelected(0);
		// The button is looked up in the last inflated page, so the last layout in PAGES must
		// contain guide_pages_start.
		pageViews.get(PAGES.length - 1).findViewById(R.id.guide_pages_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new LoginManager(GuidePagesActivity.this).setIsFirstStart(false);
				startActivity(new Intent(GuidePagesActivity.this, MainTabActivity.class));
				finish();
			}
		});
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.length; i++) {
			// The modulo keeps the index in range; with four dots, position 5 would light dot 1.
			dots[i].setImageResource(i == position % dots.length ? R.drawable.guide_pages_now : R.drawable.page_indicator);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
