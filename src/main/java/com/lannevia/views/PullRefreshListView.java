/*
 * Tracks a finger drag while the list's first row is in view. The header shows pull or release
 * text, and a release more than PULL_DISTANCE pixels below the start calls onRefresh. Load-more
 * runs through loadMore, either from a footer tap or when scrolling comes to rest with the last
 * row visible. mRefreshing and mLoading block repeat calls until the caller reports completion
 * with onRefreshComplete or onLoadMoreComplete.
 */
package com.lannevia.views;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down refresh header (its first row, so callers use position-1) and a
 * load-more footer, loaded when the list is scrolled to its end or the footer is tapped.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface PullRefreshListener {
		void onRefresh();

		void onLoadMore();

		void onCannotLoadMore();
	}

	private static final int PULL_DISTANCE = 120;
	private PullRefreshListener mListener;
	private TextView mHeader;
	private TextView mFooter;
	private boolean mCanRefresh = true;
	private boolean mCanLoadMore = true;
	private boolean mRefreshing;
	private boolean mLoading;
	/**
	 * -1 means no pull is being tracked; any other value is the y where tracking began.
	 */
	private float mDownY = -1;
	private String mLastUpdate = "";

	public PullRefreshListView(Context context) {
		this(context, null);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = makeRow(context);
		mHeader.setVisibility(View.GONE);
		// Passing false for isSelectable keeps the header row from being clicked or selected.
		addHeaderView(mHeader, null, false);
		mFooter = makeRow(context);
		mFooter.setText("点击加载更多");
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(mFooter, null, false);
		setOnScrollListener(this);
	}

	private TextView makeRow(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(0, pad, 0, pad);
		return row;
	}

	public void setPullRefreshListener(PullRefreshListener listener) {
		mListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		mFooter.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
	}

	public void onRefreshComplete(Date date) {
		mRefreshing = false;
		// The timestamp shows under the refreshing text on the next pull; before the first
		// completion that line is empty.
		mLastUpdate = "最近更新: " + new SimpleDateFormat("MM-dd HH:mm").format(date);
		mHeader.setVisibility(View.GONE);
	}

	public void onLoadMoreComplete() {
		mLoading = false;
		mFooter.setText("点击加载更多");
	}

	private void refresh() {
		if (mListener != null && mCanRefresh && !mRefreshing) {
			mRefreshing = true;
			mHeader.setText("正在刷新...\n" + mLastUpdate);
			mHeader.setVisibility(View.VISIBLE);
			mListener.onRefresh();
		}
	}

	private void loadMore() {
		// A pending refresh also blocks load-more, so onRefreshComplete must be called to free
		// both.
		if (mListener == null || mLoading || mRefreshing) {
			return;
		}
		if (mCanLoadMore) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		} else {
			// With load-more turned off, the caller is told through onCannotLoadMore instead.
			mListener.onCannotLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Tracking starts only when the header position is the first visible row.
			mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that began lower down starts tracking once the list reaches the top.
			if (mDownY < 0 && getFirstVisiblePosition() == 0) {
				mDownY = ev.getY();
			}
			if (mDownY >= 0 && mCanRefresh && !mRefreshing) {
				// Down at y=300 and a move to 450 is 150 px, past 120, so the release text shows;
				// at 380 it is 80 px and the pull text shows.
				mHeader.setText(ev.getY() - mDownY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
				mHeader.setVisibility(ev.getY() - mDownY > 0 ? View.VISIBLE : View.GONE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDownY >= 0 && ev.getY() - mDownY > PULL_DISTANCE) {
				refresh();
			} else if (!mRefreshing) {
				mHeader.setVisibility(View.GONE);
			}
			mDownY = -1;
			break;
		}
		// The event always goes on to ListView so normal scrolling still works.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so this fires when the footer row comes into
		// view.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
