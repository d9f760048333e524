/*
 * Wraps an AdapterView child with a hint row above it and one below it. onInterceptTouchEvent
 * watches a drag and takes over the gesture once the list is at its top or bottom and a matching
 * listener is set. onTouchEvent then updates the hint text and, on a release past PULL pixels,
 * calls that listener. The hint stays visible until onHeaderRefreshComplete or
 * onFooterRefreshComplete hides it, and no new pull starts while either hint shows.
 */
package com.lannevia.views;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包着一个列表/网格的布局:在顶部下拉刷新,在底部上拉加载更多
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL = 120;
	private TextView headerView, footerView;
	private AdapterView<?> adapterView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private String lastUpdated = "";
	private float downY;
	private int state;// 0 无, 1 下拉, 2 上拉

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			// If several children are AdapterViews, the last one found is used.
			if (getChildAt(i) instanceof AdapterView) adapterView = (AdapterView<?>) getChildAt(i);
		}
		headerView = hint();
		footerView = hint();
		// The header goes in front of all inflated children and the footer after them.
		addView(headerView, 0);
		addView(footerView);
	}

	private TextView hint() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER);
		t.setPadding(0, 20, 0, 20);
		t.setVisibility(View.GONE);
		return t;
	}

	private boolean atTop() {
		// A missing or empty list counts as being at the top; otherwise the first row must be
		// fully in view.
		return adapterView == null || adapterView.getChildCount() == 0
				|| (adapterView.getFirstVisiblePosition() == 0 && adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop());
	}

	private boolean atBottom() {
		// An empty list is never at the bottom, so a pull-up needs at least one row.
		if (adapterView == null || adapterView.getChildCount() == 0) return false;
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1 && last.getBottom() <= adapterView.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
			state = 0;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && headerView.getVisibility() == GONE && footerView.getVisibility() == GONE) {
			float dy = e.getY() - downY;
			// The 20 px slop keeps small jitters from starting a pull; returning true takes the
			// rest of the gesture away from the list.
			if (dy > 20 && atTop() && headerListener != null) state = 1;
			else if (dy < -20 && atBottom() && footerListener != null) state = 2;
			return state != 0;
		}
		// Down is never intercepted, so the list still gets taps and normal scrolling.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float dy = e.getY() - downY;
		if (e.getAction() == MotionEvent.ACTION_MOVE && state != 0) {
			TextView v = state == 1 ? headerView : footerView;
			v.setVisibility(View.VISIBLE);
			// A 150 px drag passes PULL (120) and shows the release text; at 80 px the pull text
			// shows, with the last-update line added for the header.
			v.setText(Math.abs(dy) > PULL ? "松开刷新" : state == 1 ? "下拉刷新" + lastUpdated : "上拉加载更多");
		} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
			if (state == 1 && dy > PULL) {
				headerView.setText("正在刷新...");
				headerListener.onHeaderRefresh(this);
			} else if (state == 2 && -dy > PULL) {
				footerView.setText("正在加载...");
				footerListener.onFooterRefresh(this);
			} else {
				headerView.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
			}
			state = 0;
		}
		// Returning true keeps the gesture's later events coming to this view.
		return true;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void setLastUpdated(Date date) {
		// The leading newline puts the time on its own line below the pull-down text.
		lastUpdated = "\n最近更新: " + new SimpleDateFormat("MM-dd HH:mm").format(date);
	}

	public void onHeaderRefreshComplete(Date date) {
		setLastUpdated(date);
		headerView.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		footerView.setVisibility(View.GONE);
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
