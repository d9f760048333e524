/*
 * Shows a pull-to-refresh list of messages of info type 3 and opens a detail screen for a tapped
 * row. Every load goes through loadData, which starts an OfficialMessageAsyncTask only when none
 * is pending; the officialMessage callback clears that field, so the next refresh or load-more can
 * start. The callback fills the adapter, replacing its contents on page 1, and uses the returned
 * nowp and total to switch load-more on or off. mPage records the last page loaded successfully.
 */
package com.lannevia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lannevia.adapters.OrderMessageListAdapter;
import com.lannevia.beans.MessageListBean;
import com.lannevia.model.MyData;
import com.lannevia.task.OfficialMessageAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.Date;

public class OfficialMessageFragment extends Fragment implements PullRefreshListView.PullRefreshListener,
		OfficialMessageAsyncTask.OnOfficialMessageListener, AdapterView.OnItemClickListener {
	private PullRefreshListView mListView;
	private OrderMessageListAdapter mAdapter;
	/**
	 * Changes only after a successful response, so a failed load-more asks for the same next page
	 * again.
	 */
	private int mPage = 1;
	private TextView nodata;
	private OfficialMessageAsyncTask officialMessageAsyncTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.fragment_currtentorder_info, null);
		mListView = (PullRefreshListView) rootView.findViewById(R.id.currentorder_lists);
		nodata = (TextView) rootView.findViewById(R.id.nodata);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The same info type 3 is passed to every loadData call below.
		mAdapter = new OrderMessageListAdapter(getActivity(), 3);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshListener(this);
		mListView.setCanRefresh(true);
		// Load-more stays off until a response reports that more pages remain.
		mListView.setCanLoadMore(false);
		// 加载数据
		loadData(3, mPage, false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
		Intent intent=new Intent(getActivity(), OfficialMessageDetailsActivity.class);
		// The list position is reduced by one before indexing the adapter, so list row 1 maps to
		// adapter item 0.
		intent.putExtra("msg_id", mAdapter.getItem(postion-1).getId());
		startActivity(intent);
	}

	public void loadData(int infortype,int page,boolean isRefresh) {
		// While a task is pending, further calls are dropped, so a refresh during a load-more is
		// ignored rather than queued.
		if(officialMessageAsyncTask==null){
			officialMessageAsyncTask= new OfficialMessageAsyncTask(getActivity(), infortype, page, isRefresh);
			officialMessageAsyncTask.setOnOfficialMessageListener(this);
			officialMessageAsyncTask.execute();
		}
	}

	@Override
	public void onRefresh() {
		// 刷新
		loadData(3, 1, true);
	}

	@Override
	public void onLoadMore() {
		// 加载更多
		loadData(3, mPage + 1, false);
	}

	@Override
	public void onCannotLoadMore() {
		// The toast appears only when the list holds more rows than are on screen.
		if (mListView.getCount() > mListView.getChildCount()) {
			ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.no_more_data));
		}
	}

	@Override
	public void officialMessage(MessageListBean messageListBean, int page) {
		if(officialMessageAsyncTask!=null){
			officialMessageAsyncTask.cancel(true);
			officialMessageAsyncTask=null;
		}
		// The empty view and both pull indicators are reset before the result is checked, so they
		// also clear when the request fails.
		nodata.setVisibility(View.GONE);
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		if (null != messageListBean) {
			if (messageListBean.getRes() == 0) {
				mPage = page;
				// Page 1 replaces the old rows, so a refresh does not duplicate them.
				if (page == 1) {
					mAdapter.getData().clear();
				}
				// With nowp 2 and total 2, load-more turns off; with nowp 1 and total 2, it stays
				// on.
				if (messageListBean.getNowp() >= messageListBean.getTotal()) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}
				if (messageListBean.getData() != null && messageListBean.getData().size() > 0) {
					mAdapter.getData().addAll(messageListBean.getData());
				} else {
					// An empty page shows the no-data view.
					nodata.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.request_error));
			}
		} else {
			// A null result shows a toast only when the timeout flag is set; otherwise nothing is
			// shown.
			if(MyData.isCONNECTION_TIMEOUT){
				ToastShowUtil.showToast(getActivity(), getResources().getString(R.string.net_time_error));
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Any pending task is cancelled and cleared before the views are released.
		if(officialMessageAsyncTask!=null){
			officialMessageAsyncTask.cancel(true);
			officialMessageAsyncTask=null;
		}
		super.onDestroyView();
	}
}
