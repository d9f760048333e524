/*
 * Shows a carousel of home-page banners inside HomeNewActivity. setData builds 65 rows of image
 * views, each row holding every banner in order, and hands them to the ViewPager's adapter. With
 * two or more banners it starts a background thread that wakes every ten seconds and posts to a
 * Handler, which advances the pager one page. Page changes keep pagerIndex and the dot marks in
 * step, and a touch listener turns short taps into navigation by banner type. The host must call
 * onDestroy to stop the thread.
 */
package com.lannevia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.activitys.GoodsDetailActivity;
import com.lannevia.activitys.GoodsGridListActivity;
import com.lannevia.activitys.HomeNewActivity;
import com.lannevia.activitys.LoadWebActivity;
import com.lannevia.activitys.R;
import com.lannevia.adapters.HomeBannerViewAdapter;
import com.lannevia.beans.HomeDataBanner;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.utils.DisplayImageOptionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeBannerView extends LinearLayout implements android.support.v4.view.ViewPager.OnPageChangeListener {
	private HomeNewActivity context;
	private View view;
	private ViewPager viewPager;
	private HomeBannerDotMarks dotMarks;
	private ImageView defaultImage;
	private MyThread myThread;
	private MyHandler myHandler;
	/**
	 * Position the auto-advance steps from; onPageSelected sets it to the shown page, and each
	 * handler message adds one before moving the pager there.
	 */
	private int pagerIndex = 0;
	private RelativeLayout viewPagerLayout;
	/**
	 * Number of rows of banner images built in setData: with n banners, 65 × n image views are
	 * created, and auto-advance starts at this value minus five.
	 */
	public static int viewCanstants = 65;
	public static final int TITLE_CHANGE = 111;
	private Timer timer;
	/**
	 * Loop condition of MyThread: true keeps auto-advance running, false makes the loop exit at
	 * its next check.
	 */
	private boolean isStop = true;
	private HomeBannerViewAdapter mAdapter;
	private List<HomeDataBanner> list;
	private List<View> lists;
	private ImageView mImageViews[][];
	private static final int DETAIL = 0X001;
	private static final int GOODSLIST = 0X002;

	public HomeBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeBannerView(Context context) {
		super(context);
		init(context);
	}

	@SuppressLint("NewApi")
	public HomeBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The cast means this view can only be hosted by HomeNewActivity; any other context throws
		// ClassCastException here.
		this.context = (HomeNewActivity) context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.home_banner_view_page, this);
		defaultImage = (ImageView) view.findViewById(R.id.default_image);
		viewPagerLayout = (RelativeLayout) findViewById(R.id.view_pager_layout);
		viewPager = (ViewPager) findViewById(R.id.image_view_page);
		viewPager.setOnPageChangeListener(this);
		dotMarks = (HomeBannerDotMarks) findViewById(R.id.dot_marks);
		lists = new ArrayList<View>();
		myThread = new MyThread();
		myHandler = new MyHandler();
		
		// mAdapter is still null at this point; the pager gets a real adapter only in setData.
		viewPager.setAdapter(mAdapter);
	}

	/**
	 * 设置页面内容
	 * 
	 * @param list
	 */
	public void setData(List<HomeDataBanner> list) {
		// A non-empty list shows the pager and hides the default image; null or empty input does
		// the reverse.
		if(list != null && list.size() > 0){
			this.list = list;
			viewPagerLayout.setVisibility(View.VISIBLE);
			defaultImage.setVisibility(View.GONE);
		}else{
			viewPagerLayout.setVisibility(View.GONE);
			defaultImage.setVisibility(View.VISIBLE);
		}
		// Any running auto-advance is stopped before rebuilding. Clearing the flag ends the loop,
		// and interrupt wakes the thread from its sleep so it leaves through the catch.
		isStop = false;
		if (myThread != null) {
			myThread.interrupt();
			myThread = null;
		}  
		viewPager.removeAllViews();
		System.out.println("--------setData--remove-------->");
		// Each row gets one slot per banner, so for null or empty input every row has length zero
		// and the loop below adds nothing.
		mImageViews = new ImageView[viewCanstants][];
		for (int i = 0; i < viewCanstants; i++) {
			mImageViews[i] = new ImageView[list != null ? list.size() : 0];
		}
		if (list != null && list.size() > 0) {
			ImageView imageView;
			for (int i = 0; i < mImageViews.length; i++) {
				for (int j = 0; j < mImageViews[i].length; j++) {
					imageView = new ImageView(context);
					// Column j always holds banner j, so every row repeats the whole banner list
					// in the same order.
					imageView.setTag(list.get(j).getPicname());
					imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader.getInstance().displayImage(list.get(j).getPicname(), imageView, DisplayImageOptionsUtil.mainBannerImage);
					mImageViews[i][j] = imageView;
				}
			}
			System.out.println(mImageViews.toString());
			dotMarks.myInit(context, list.size());
			viewPager.setOnTouchListener(new MyPagerTouchListner(list));

			// 添加ViewPager的适配器
			mAdapter = new HomeBannerViewAdapter(context, mImageViews);
			viewPager.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			// Auto-advance runs only with two or more banners. It starts at page 60 (65 − 5); with
			// 3 banners, 60 % 3 = 0 maps to the first banner in the touch listener.
			if (list.size() > 1) {
				if (myThread == null) {
					setCurrentItem(viewCanstants - 5);
					// The flag must be true before start, or the new thread's loop would exit
					// immediately.
					isStop = true;
					myThread = new MyThread();
					myThread.start();
				}
			}
		} else {
			// With no banners the dot row is still initialised, with a count of one.
			dotMarks.myInit(context, 1);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Following manual swipes here makes the next auto-advance continue from the page the user
		// left.
		pagerIndex = position;
		dotMarks.updateMark(position);
	}

	public void setCurrentItem(int index) {
		// Relies on mAdapter having been created by setData; the thread that leads here starts
		// only after that.
		if (mAdapter.getData().length > 0) {
			viewPager.setCurrentItem(index);
		}
	}
	
	// viewPager每隔十秒切换页面
	private class MyThread extends Thread {
		public void run() {
			super.run();
			try {
				while (isStop) {
					// Waits 10,000 ms between steps, and the page change is posted to myHandler
					// instead of being made on this thread.
					sleep(10000);
					int Index = viewPager.getCurrentItem();
					myHandler.sendMessage(myHandler.obtainMessage(0, Index));
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		};
	}

	// 切换页面
	private class MyHandler extends Handler {
		/**
		 * The handler is created in init without a Looper argument, so its messages run on the
		 * thread that constructed the view.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The position sent in msg.obj is not read; the next page is pagerIndex plus one.
			pagerIndex++;
			setCurrentItem(pagerIndex);
		}
	}

	/**
	 * 点击轮播图跳转
	 */
	class MyPagerTouchListner implements View.OnTouchListener {
		private List<HomeDataBanner> list;
		/**
		 * Coordinates of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a swipe.
		 */
		private float x, y;

		public MyPagerTouchListner(List<HomeDataBanner> list) {
			this.list = list;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = event.getX();
				y = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// A tap is an up within 5 px of the down point on both axes; larger moves open
				// nothing.
				if (Math.abs((x - event.getX())) <= 5 && Math.abs(y - event.getY()) <= 5) {
					int current = viewPager.getCurrentItem();
					// Maps the pager position back to a banner: with 4 banners, page 62 gives 62 %
					// 4 = 2.
					int remainder = current % list.size();
					HomeDataBanner adver = list.get(remainder);
					// url_type "1" opens a web page when the URL is non-blank, "2" opens a goods
					// grid for shopsid, and "3" opens goods detail for goodsid. Any other type, or
					// a missing id, navigates nowhere.
					if ("1".equals(adver.getUrl_type()) && adver.getUrl() != null && !"".equals(adver.getUrl().trim())) {
						context.startActivity(new Intent(context, LoadWebActivity.class).putExtra("url", adver.getUrl()).putExtra("title", adver.getName()));
					} else if ("2".equals(adver.getUrl_type()) && !TextUtils.isEmpty(adver.getShopsid())) {
						context.startActivityForResult(GoodsGridListActivity.getIntent(context, String.valueOf(adver.getShopsid())), GOODSLIST);
					} else if ("3".equals(adver.getUrl_type()) && !TextUtils.isEmpty(adver.getGoodsid())) {
						context.startActivityForResult(GoodsDetailActivity.getIntent(context, String.valueOf(adver.getGoodsid()), "", "", "", "", true), DETAIL);
					}
					// Runs after every tap, whether or not a screen was opened, and passes the
					// tapped banner's id.
					new DrivServerTheme(context).drivAction(true, DrivServerCustomID.PAGE_HOME_ID, DrivServerCustomID.BTN_HOME_DAOHANG, list.get(remainder).getId(), DrivServerCustomID.PAGE_HOME_URL,
							DrivServerContents.HOWNEW_BTN_DAOHANG);
				}
				break;
			}

			// Returning false leaves the event with the ViewPager, so swiping still works.
			return false;
		}
	}

	public void onDestroy() {
		// If the host never calls this, the thread keeps waking every ten seconds and posting page
		// changes.
		isStop = false;
		if (myThread != null) {
			myThread.interrupt();
			myThread = null;
		}
	}
}
