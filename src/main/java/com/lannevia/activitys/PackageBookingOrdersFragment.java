/*
 * Lists the user's package booking orders with pull-to-refresh and paging. Tapping a row opens its
 * detail screen, and a row's pay action opens the payment page. One background task at a time
 * fetches a page. onPackageBookingOrderList replaces the rows for page 1, appends them for later
 * pages, and switches the empty view and load-more. The adapter index of the row last tapped or
 * paid is kept in a field, so onActivityResult can update that row when either screen returns OK.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lannevia.adapters.PackageBookingOrdersListAdapter;
import com.lannevia.beans.PackageBookingOrderListData;
import com.lannevia.beans.PackageBookingOrderListResponse;
import com.lannevia.model.MyData;
import com.lannevia.task.PackageBookingOrderListAnscyTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.Date;

/**
 * 我的预约
 * 
 */
public class PackageBookingOrdersFragment extends Fragment implements PullRefreshListView.PullRefreshListener,
		PackageBookingOrderListAnscyTask.OnPackageBookingOrderListListener, AdapterView.OnItemClickListener,
		PackageBookingOrdersListAdapter.OnPackageBookingOrderStateListener {

	private View view;

	private PullRefreshListView mListView;
	private PackageBookingOrdersListAdapter mAdapter;
	private PackageBookingOrderListAnscyTask mAsync;
	/**
	 * This is the last page loaded; only a successful response moves it.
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
		mAdapter = new PackageBookingOrdersListAdapter(getActivity());
		mAdapter.setOnPackageBookingOrderStateListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshListener(this);
		mListView.setCanRefresh(true);
		mListView.setCanLoadMore(false);
	}

	private void loadData(int page, boolean isRefresh) {
		// A call made while a fetch is running is ignored.
		if (mAsync == null) {
			mAsync = new PackageBookingOrderListAnscyTask(getActivity(), page, isRefresh);
			mAsync.setOnPackageBookingOrderListListener(this);
			mAsync.execute();
		}
	}

	@Override
	public void onRefresh() {
		loadData(1, true);
	}

	@Override
	public void onLoadMore() {
		loadData(mPage + 1, false);
	}

	@Override
	public void onCannotLoadMore() {
		if (mListView.getCount() > mListView.getChildCount()) {
			ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.no_more_data));
		}
	}

	@Override
	public void onPackageBookingOrderList(PackageBookingOrderListResponse response, int page) {
		if (mAsync != null) {
			mAsync.cancel(true);
			mAsync = null;
		}
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();

		if (response != null) {
			if (response.getRes() == 0) {
				mPage = page;
				if (page == 1) {
					mAdapter.getData().clear();
				}
				// Load-more stays on while pages return rows and turns off on an empty page. A
				// null list leaves the setting as it was.
				if(response.getData() != null){
					if (response.getData().size() > 0) {
						mListView.setCanLoadMore(true);
					} else {
						mListView.setCanLoadMore(false);
					}
				}
				if (response.getData() != null && response.getData().size() > 0) {
					mAdapter.getData().addAll(response.getData());
					view.findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else {
					// An empty later page keeps what is already listed. Only an empty first page
					// shows the no-data view.
					if (page == 1) {
						view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE); 
					}
				}
				mAdapter.notifyDataSetChanged();
			} else {
				ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.request_error));
				// On an error, a failed first page also shows the no-data view, but a failed later
				// page leaves the listed rows in place.
				if (page == 1) {
					view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			}
		} else {// 无网络
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.net_time_error));
				if (page == 1) {
					view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			} else {
				if (page == 1) {
					view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		if (mAsync != null) {
			mAsync.cancel(true);
			mAsync = null;
		}
		super.onDestroyView();
	}

	/**
	 * These are the request codes for the detail screen and the payment page. Both rely on the
	 * position field below.
	 */
	private static final int DETAIL = 1;
	private static final int PAY = 2;
	/**
	 * This is the adapter index of the row whose result is awaited. Each tap or pay action
	 * overwrites it.
	 */
	private int position;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// It is stored without the list offset, matching the adapter index used to launch the
		// detail screen.
		this.position = position - 1;
		startActivityForResult(
				PackageBookingOrderInfoActivity.getIntent(getActivity(), mAdapter.getItem(position - 1).getId()),
				DETAIL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case DETAIL:
				// The detail screen returns its payment type and state, which replace the row's
				// values. For example, the state becomes "2" after paying there.
				if (data != null) {
					mAdapter.getData().get(position).setPayment_type(data.getStringExtra("payment_type"));
					mAdapter.getData().get(position).setPayment_state(data.getStringExtra("payment_state"));
					mAdapter.notifyDataSetChanged();
				}
				break;
			case PAY:
				// A payment confirmed from the list marks the row's state "2", the same value the
				// detail screen sets.
				mAdapter.getData().get(position).setPayment_state("2");
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void OnPackageBookingOrderStat(int position) {
		this.position = position;
		startActivityForResult(
				OrderWebActivity.getIntent(getActivity(), mAdapter.getData().get(position).getGoto_pay_url(),
						mAdapter.getData().get(position).getBjrcb_callback_url(), mAdapter.getData().get(position).getId()),
				PAY);
	}
}
