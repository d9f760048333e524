/*
 * Shows the user's orders, fetched page by page with CurrentOrdersListAsyncTask, which receives
 * "3" as its last argument. onCreateView inflates the layout and finds the list. onActivityCreated
 * then wires the adapter and listeners before loading page 1. That order matters because the
 * callback writes into mAdapter. loadData starts a task only when none is pending, and
 * currentOrders releases it, records the page, rebuilds or extends the adapter and toggles the
 * empty layout. Tapping a row opens order details and passes the order's id and number to
 * DrivServerTheme.
 */
package com.lannevia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lannevia.adapters.CurrentOrdersListViewAdapter;
import com.lannevia.beans.CurrentOrderBean;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.model.MyData;
import com.lannevia.task.CurrentOrdersListAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.Date;

public class HistoryOrdersFragment extends Fragment implements PullRefreshListView.PullRefreshListener,
		CurrentOrdersListAsyncTask.OnCurrentOrdersListener, AdapterView.OnItemClickListener {

	/**
	 * Request code for the order details screen opened in onItemClick.
	 */
	private final static int DETAIL = 0X001;
	private View view;

	private PullRefreshListView mListView;
	private CurrentOrdersListViewAdapter mAdapter;
	private CurrentOrdersListAsyncTask mAsync;

	/**
	 * Last page loaded successfully; load-more asks for mPage + 1.
	 */
	private int mPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_currtentorder_info, null);
		mListView = (PullRefreshListView) view.findViewById(R.id.currentorder_lists);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListView();
		loadData(mPage, false);
	}

	public void initListView() {
		mAdapter = new CurrentOrdersListViewAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshListener(this);
		mListView.setCanRefresh(true);
		mListView.setCanLoadMore(false);
	}

	/**
	 * Does nothing while a task is pending, so a refresh or load-more during a running request is
	 * not queued. The pending task's callback still sets the list state.
	 */
	private void loadData(final int page, boolean refresh) {
		if (mAsync == null) {
			mAsync = new CurrentOrdersListAsyncTask(getActivity(), page, refresh, "3");
			mAsync.setOnCurrentOrdersListener(this);
			mAsync.execute();
		}
	}

	@Override
	public void onRefresh() {
		// Page 1 with the refresh flag set to true.
		loadData(1, true);
	}

	@Override
	public void onLoadMore() {
		loadData(mPage + 1, false);
	}

	@Override
	public void onCannotLoadMore() {
		// Toasts only when the list is longer than what is on screen.
		if (mListView.getCount() > mListView.getChildCount())
			ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.no_more_data));
	}

	@Override
	public void currentOrders(CurrentOrderBean bean, int page) {
		// Releasing the task first lets the next loadData call start a new one.
		if (mAsync != null) {
			mAsync.cancel(true);
			mAsync = null;
		}
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		if (bean != null) {
			if (bean.getRes() == 0) {
				// The page is recorded only on a res of 0, so a failed load-more retries the same
				// next page.
				mPage = page;
				if (page == 1)
					mAdapter.getData().clear();
				// getNowp() at or above getTotal() turns load-more off, e.g. 3 against 3; 2
				// against 3 keeps it on.
				if (bean.getNowp() >= bean.getTotal())
					mListView.setCanLoadMore(false);
				else
					mListView.setCanLoadMore(true);

				if (bean.getData() != null && bean.getData().size() > 0) {
					mAdapter.getData().addAll(bean.getData());
					view.findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else if (page == 1 && mAdapter.getCount() == 0) {
					view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.request_error));
				// A failed refresh keeps the old rows, and the empty layout appears only if there
				// were none.
				if (page == 1 && mAdapter.getCount() == 0)
					view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}
		} else if (MyData.isCONNECTION_TIMEOUT) {
			// A null bean with MyData's timeout flag set gets the timeout toast before the same
			// empty-layout check.
			ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.net_time_error));
			if (page == 1 && mAdapter.getCount() == 0)
				view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
		} else {
			if (page == 1 && mAdapter.getCount() == 0)
				view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels any pending request before the view is torn down.
		if (mAsync != null) {
			mAsync.cancel(true);
			mAsync = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is the list position minus one, e.g. tapping position 2 opens the
		// order at adapter index 1.
		startActivityForResult(
				OrderDetailsActivity.getIntent(getActivity(), mAdapter.getItem(position - 1).getId()), DETAIL);
		new DrivServerTheme(getActivity()).drivAction(
				true,
				DrivServerCustomID.PAGE_MYORDER_ID,
				DrivServerCustomID.BTN_MYORDER_STORYDETAIL,
				mAdapter.getItem(position - 1).getId(),
				DrivServerCustomID.PAGE_MYORDER_URL,
				mAdapter.getItem(position - 1).getOrdernum());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
