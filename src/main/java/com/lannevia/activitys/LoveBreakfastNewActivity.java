/*
 * Shows breakfast packages of one type in a pull-to-refresh list and opens a booking screen for
 * the chosen or randomly picked item. The type id comes from the launching Intent. loadData runs
 * at most one LoveBreakfastAsyncTask at a time, and onLoveBreakfast frees that slot before it
 * applies the reply. The reply decides whether the list may load more: a non-empty page turns
 * loading more on and an empty one turns it off. Item taps reach this activity through the
 * adapter's select callback instead of a list item listener.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevia.adapters.LoveBreakfastNewAdapter;
import com.lannevia.beans.LoveBreakfastResponse;
import com.lannevia.model.MyData;
import com.lannevia.task.LoveBreakfastAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.Date;

/**
 * 爱定早餐界面（列表）
 */
public class LoveBreakfastNewActivity extends Activity implements LoveBreakfastAsyncTask.OnLoveBreakfastListener,
		PullRefreshListView.PullRefreshListener, View.OnClickListener,
		LoveBreakfastNewAdapter.OnSelectLoveBreakfastListener {

	private PullRefreshListView mListView;
	private LoveBreakfastNewAdapter mAdapter;
	private String typeId = "";
	/**
	 * Last page that loaded successfully; onLoadMore requests mPage + 1.
	 */
	private int mPage = 1;
	private Button systemSelectBtn;
	private LinearLayout backLayout;
	private LinearLayout noticeLayout;
	private TextView noticeText;
	private ImageView clearNoticeImage;
	/**
	 * Set to false once the user closes the notice, which keeps it hidden for later replies.
	 */
	private boolean isVisiti=true;
	private LoveBreakfastAsyncTask loveBreakfastTask;

	public static Intent getIntent(Context context, String typeId) {
		Intent intent = new Intent(context, LoveBreakfastNewActivity.class);
		intent.putExtra("typeId", typeId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_love_breakfast_new);
		init();
		setListener();
		loadData(typeId, 1, false);
	}

	private void init() {
		typeId = getIntent().getStringExtra("typeId");
		backLayout = (LinearLayout) findViewById(R.id.left_layout);
		noticeLayout=(LinearLayout)findViewById(R.id.notice_layout);
		clearNoticeImage=(ImageView)findViewById(R.id.clear_notice);
		noticeText=(TextView)findViewById(R.id.notice_text);
		systemSelectBtn = (Button) findViewById(R.id.system_select_btn);
		LinearLayout ll=(LinearLayout) findViewById(R.id.love_breakfast_but_layout);
		// Alpha 180 of 255 makes the button bar's background partly see-through.
		ll.getBackground().setAlpha(180);
		mListView = (PullRefreshListView) findViewById(R.id.listview);
		mAdapter = new LoveBreakfastNewAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	private void setListener() {
		mListView.setPullRefreshListener(this);
		mListView.setCanRefresh(true);
		// Loading more stays off until a reply brings a non-empty page.
		mListView.setCanLoadMore(false);
		mAdapter.setOnSelectLoveBreakfastListener(this);
		systemSelectBtn.setOnClickListener(this);
		clearNoticeImage.setOnClickListener(this);
	}

	private void loadData(String typeid, int page, boolean isRefresh) {
		// Calls made while a task is running are ignored, so only one page request is in flight at
		// a time.
		if (loveBreakfastTask == null) {
			loveBreakfastTask = new LoveBreakfastAsyncTask(this, typeid, page, isRefresh);
			loveBreakfastTask.setOnLoveBreakfastListener(this);
			loveBreakfastTask.execute();
		}
	}

	@Override
	public void onRefresh() {
		loadData(typeId, 1, true);
	}

	@Override
	public void onLoadMore() {
		loadData(typeId, mPage + 1, false);
	}

	@Override
	public void onCannotLoadMore() {
		// 列表内容超出一屏时才提示没有更多数据
		if (mListView.getCount() > mListView.getChildCount()) {
			ToastShowUtil.showToast(this, getResources().getString(R.string.no_more_data));
		}
	}

	@Override
	public void onLoveBreakfast(LoveBreakfastResponse response, int page) {
		// Both list indicators are completed whichever action started the load.
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		// Clearing the field lets the next loadData call start a new task.
		if (loveBreakfastTask != null) {
			loveBreakfastTask.cancel(true);
			loveBreakfastTask = null;
		}
		if (response != null) {
			if (response.getRes() == 0) {
				mPage = page;
				// Page 1 replaces the list, both at first load and on pull refresh.
				if (page == 1) {
					mAdapter.getData().clear();
					mAdapter.notifyDataSetChanged();
				}
				if (response.getData() != null) {
					if (response.getData().getSub_goods_list() != null && response.getData().getSub_goods_list().size() > 0) {
						mAdapter.getData().addAll(response.getData().getSub_goods_list());
						// A non-empty page enables loading more, and an empty one disables it
						// (next branch), which stops further page requests at the end of the data.
						mListView.setCanLoadMore(true);
					}else {
						mListView.setCanLoadMore(false);
						if (page != 1) {
							ToastShowUtil.showToast(this, getResources().getString(R.string.no_more_data));
						}
					}
					mAdapter.notifyDataSetChanged();
					if (!TextUtils.isEmpty(response.getData().getNotice())) {
						noticeText.setText(response.getData().getNotice());
						if (isVisiti) {
							noticeLayout.setVisibility(View.VISIBLE);
						}
					}else {
						noticeLayout.setVisibility(View.GONE);
					}
				}

			} else {
				ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
			}
		} else {
			// A null reply shows nothing unless the timeout flag is set.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.clear_notice:
				if (isVisiti) {
					isVisiti=false;
					noticeLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.system_select_btn:
				// 随机选择一份早餐
				if (mAdapter.getCount() > 0) {
					// The index is at most size − 1: with 3 items, a random 0.7 gives 2.1, which
					// is cast to 2.
					startActivity(PackageBookingActivity.getIntent(this, mAdapter.getData().get((int)(Math.random()*mAdapter.getData().size())), typeId));
				}
				break;
			default:
				break;
		}
	}

	public void back_onClick(View v){
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling and clearing the task when the screen is destroyed.
		if (loveBreakfastTask != null) {
			loveBreakfastTask.cancel(true);
			loveBreakfastTask = null;
		}
	}

	@Override
	public void onSelectLoveBreakfast(int position) {
		// Called by the adapter when an item is chosen; position is used directly as the adapter
		// index.
		startActivity(PackageBookingActivity.getIntent(this, mAdapter.getItem(position), typeId));
	}
}
