/*
 * Grid with pull-down refresh and load-at-bottom behaviour. Touch handling records where a
 * downward drag starts while the grid is at the top, shows headView with a hint, and calls
 * OnRefreshListener when the finger lifts far enough. The refreshing flag blocks a second refresh
 * until onRefreshComplete. The grid also listens to its own scrolling and calls AutoLoadCallBack
 * when scrolling stops with the last item visible.
 */
package com.lannevia.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底自动加载的网格
 */
public class PullToRefreshGridView extends GridView implements AbsListView.OnScrollListener {
	private TextView headView;
	private OnRefreshListener refreshListener;
	private AutoLoadCallBack autoLoadCallBack;
	/**
	 * -1 means no drag is being tracked; any value of 0 or more is the Y position where tracking
	 * began.
	 */
	private float downY = -1;
	private boolean refreshing;

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = new TextView(context);
		headView.setGravity(Gravity.CENTER);
		headView.setPadding(0, 20, 0, 20);
		headView.setVisibility(View.GONE);
		setOnScrollListener(this);
	}

	/** 刷新提示,由页面放在网格上方 */
	public View getView() {
		return headView;
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setAutoLoadCallBack(AutoLoadCallBack callBack) {
		autoLoadCallBack = callBack;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headView.setVisibility(View.GONE);
	}

	private boolean atTop() {
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that began mid-list starts being tracked once the grid reaches the top during
			// the move.
			if (downY < 0 && atTop()) downY = ev.getY();
			if (downY >= 0 && !refreshing && ev.getY() - downY > 20) {
				// The hint appears once the drag passes 20 px and switches text past 120 px; for
				// example, a 150 px drag shows the release text.
				headView.setText(ev.getY() - downY > 120 ? "松开刷新" : "下拉刷新");
				headView.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A refresh starts only when the finger is released more than 120 px below the start
			// point. A 100 px drag just hides the hint.
			if (downY >= 0 && !refreshing && ev.getY() - downY > 120 && refreshListener != null) {
				refreshing = true;
				headView.setText("正在刷新...");
				refreshListener.onRefresh();
			} else if (!refreshing) {
				headView.setVisibility(View.GONE);
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This fires on every idle stop with the last item visible, including repeated stops at
		// the same end.
		if (scrollState == SCROLL_STATE_IDLE && autoLoadCallBack != null && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			autoLoadCallBack.execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface AutoLoadCallBack {
		void execute();
	}
}
