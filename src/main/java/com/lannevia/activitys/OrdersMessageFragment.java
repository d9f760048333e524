/*
 * Shows a pull-to-refresh list of order messages and opens an order's details when a row is
 * tapped. Data arrives one page at a time through a single background task. Pull-to-refresh and
 * load-more both go through loadData, which ignores a call made while a task is still running. The
 * task reports back through officialMessage, which clears the task, ends both list indicators,
 * then replaces or appends rows and decides whether more pages can load.
 */
package com.lannevia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lannevia.adapters.OrderMessageListAdapter;
import com.lannevia.beans.MessageListBean;
import com.lannevia.model.MyData;
import com.lannevia.task.OfficialMessageAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.Date;

public class OrdersMessageFragment extends Fragment implements PullRefreshListView.PullRefreshListener,
		OfficialMessageAsyncTask.OnOfficialMessageListener, AdapterView.OnItemClickListener {

	
	private PullRefreshListView mListView;
	private OrderMessageListAdapter mAdapter;
	private OfficialMessageAsyncTask officialMessageAsyncTask;
	/**
	 * This is the last page shown successfully. onLoadMore asks for mPage + 1, and only a
	 * successful response moves it.
	 */
	private int mPage = 1;
	private LinearLayout  nodata;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_currtentorder_info, null);
		mListView = (PullRefreshListView) view
				.findViewById(R.id.currentorder_lists);
		nodata = (LinearLayout)view.findViewById(R.id.no_data_layout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new OrderMessageListAdapter(getActivity(), 1);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshListener(this);
		mListView.setCanRefresh(true);
		// Load-more starts off and is switched on once a response reports further pages.
		mListView.setCanLoadMore(false);
		loadData(1,mPage,false);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
 		Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
		// Subtracting one turns the list position into an adapter index, so position 1 reads
		// adapter item 0.
		intent.putExtra("orderId", mAdapter.getItem(position - 1).getOrderid());
		startActivity(intent);
	}

	
	/**
	 * A call made while a task is running is ignored, so a refresh pulled during a load-more does
	 * nothing. Every call site here passes infortype 1.
	 */
	public void loadData(int infortype,int page,boolean isRefresh){
		if(officialMessageAsyncTask == null){
			officialMessageAsyncTask = new OfficialMessageAsyncTask(getActivity(),infortype,page,isRefresh);
			officialMessageAsyncTask.setOnOfficialMessageListener(this);
			officialMessageAsyncTask.execute();
		}
	}
	@Override
	public void onRefresh() {
		loadData(1, 1, true);
	}

	@Override
	public void onLoadMore() {
		loadData(1,mPage + 1,false);
	}

	@Override
	public void onCannotLoadMore() {
		// The toast shows only when the list holds more rows than are on screen.
		if (mListView.getCount() > mListView.getChildCount()) {
			ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.no_more_data));
		}
	}
	@Override
	public void officialMessage(MessageListBean messageListBean, int page) {
		// The task reference is cleared first so the next loadData can start a new task, whatever
		// this response holds.
		if (officialMessageAsyncTask != null) {
			officialMessageAsyncTask.cancel(true);
			officialMessageAsyncTask = null;
		}
		nodata.setVisibility(View.GONE);
		// Both indicators are reset on every response, success or failure.
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();

		if (messageListBean != null) {
			if (messageListBean.getRes() == 0) {
				// Page 1 comes from the first load or a refresh and replaces the rows; later pages
				// append.
				mPage = page;
				if (page == 1) {
					mAdapter.getData().clear();
				}
				// Load-more stays on while the current page is below the total. For example, nowp
				// 2 of total 3 keeps it on, and nowp 3 turns it off.
				if(messageListBean.getNowp() >= messageListBean.getTotal()){
					mListView.setCanLoadMore(false);
				}else{
					mListView.setCanLoadMore(true);
				}
				if (messageListBean.getData()!=null && messageListBean.getData().size()>0) {
					mAdapter.getData().addAll(messageListBean.getData());
				} else if (mAdapter.getData().isEmpty()) {
					nodata.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.request_error));
			}
		} else {
			// A null bean means the request failed. The toast shows only when the shared timeout
			// flag is set.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.net_time_error));
			}
		}
	}

	@Override
	public void onDestroyView() {
		if (officialMessageAsyncTask != null) {
			officialMessageAsyncTask.cancel(true);
			officialMessageAsyncTask = null;
		}
		super.onDestroyView();
	}



}
