/*
 * Shows breakfast packages of one type in a pull-to-refresh grid and opens a booking screen for
 * the chosen or randomly picked item. The type id comes from the launching Intent. loadData runs
 * at most one LoveBreakfastAsyncTask at a time. The task's callback, onLoveBreakfast, clears that
 * slot, then appends or replaces the grid data and shows the notice text. Header pulls reload page
 * 1 and footer pulls ask for the page after mPage, which only moves forward when a reply succeeds.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevia.adapters.LoveBreakfastAdapter;
import com.lannevia.beans.LoveBreakfastResponse;
import com.lannevia.model.MyData;
import com.lannevia.task.LoveBreakfastAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullToRefreshView;

import java.util.Date;

/**
 * 爱定早餐界面
 */
public class LoveBreakfastActivity extends Activity implements AdapterView.OnItemClickListener,
		LoveBreakfastAsyncTask.OnLoveBreakfastListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private GridView mGridView;
	private LoveBreakfastAdapter mAdapter;
	/**
	 * Filled from the "typeId" extra in init and reused for every page request and booking Intent.
	 */
	private String typeId = "";
	/**
	 * Last page that loaded successfully; footer pulls request mPage + 1.
	 */
	private int mPage = 1;
	private Button systemSelectBtn;
	private PullToRefreshView pullToRefreshView;
	private LinearLayout backLayout;
	private LinearLayout noticeLayout;
	private TextView noticeText;
	private ImageView clearNoticeImage;

	/**
	 * Builds the launch Intent and puts in the "typeId" extra that init reads back.
	 */
	public static Intent getIntent(Context context, String typeId) {
		Intent intent = new Intent(context, LoveBreakfastActivity.class);
		intent.putExtra("typeId", typeId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_love_breakfast);
		init();
		setListener();
		loadData(typeId, 1, false);
	}
	/**
	 * Becomes false once the user closes the notice, so later replies do not show it again while
	 * this activity lives.
	 */
	private boolean  isVisiti=true;
	private void init() {
		typeId = getIntent().getStringExtra("typeId");
		backLayout = (LinearLayout) findViewById(R.id.left_layout);
		noticeLayout=(LinearLayout)findViewById(R.id.notice_layout);
		clearNoticeImage=(ImageView)findViewById(R.id.clear_notice);
		noticeText=(TextView)findViewById(R.id.notice_text);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		mGridView = (GridView) findViewById(R.id.gridview);
		systemSelectBtn = (Button) findViewById(R.id.system_select_btn);
		LinearLayout ll=(LinearLayout) findViewById(R.id.love_breakfast_but_layout);
		// Alpha 180 of 255 makes the button bar's background partly see-through over the grid.
		ll.getBackground().setAlpha(180);
		mAdapter = new LoveBreakfastAdapter(this);
		mGridView.setAdapter(mAdapter);
	}

	private void setListener() {
		mGridView.setOnItemClickListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		pullToRefreshView.setLastUpdated(new Date());
		systemSelectBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mAdapter.getCount() > 0) {
					// Math.random() is below 1, so the index stays in range: with 5 items, 0.93 ×
					// 5 = 4.65 is cast to 4, the last item.
					startActivity(PackageBookingActivity.getIntent(LoveBreakfastActivity.this, mAdapter.getData().get((int)(Math.random()*mAdapter.getCount())), typeId));
				}
			}
		});
		clearNoticeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isVisiti) {
					isVisiti=false;
					noticeLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		startActivity(PackageBookingActivity.getIntent(this, mAdapter.getItem(position), typeId));
	}

	private LoveBreakfastAsyncTask loveBreakfastTask;

	/**
	 * A call made while a task is still in flight is dropped, so a pull during loading loads
	 * nothing new.
	 */
	private void loadData(String typeid, int page, boolean isRefresh) {
		if (loveBreakfastTask == null) {
			loveBreakfastTask = new LoveBreakfastAsyncTask(this, typeid, page, isRefresh);
			loveBreakfastTask.setOnLoveBreakfastListener(this);
			loveBreakfastTask.execute();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(typeId, 1, true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: after pages 1 and 2 loaded, mPage is 2 and this asks for page 3; if that fails,
		// mPage stays 2 and the next pull asks for page 3 again.
		loadData(typeId, mPage + 1, false);
	}

	@Override
	public void onLoveBreakfast(LoveBreakfastResponse response, int page) {
		// Both pull indicators are reset whichever one started the load.
		pullToRefreshView.onHeaderRefreshComplete(new Date());
		pullToRefreshView.onFooterRefreshComplete();
		// Clearing the field lets the next loadData call start a new task.
		if (loveBreakfastTask != null) {
			loveBreakfastTask.cancel(true);
			loveBreakfastTask = null;
		}
		if (response != null) {
			if (response.getRes() == 0) {
				mPage = page;
				if (page == 1) {
					// Page 1 replaces the list, both at first load and on header refresh.
					mAdapter.getData().clear();
					mAdapter.notifyDataSetChanged();
				}
				if (response.getData() != null) {
					if (response.getData().getSub_goods_list() != null && response.getData().getSub_goods_list().size() > 0) {
						mAdapter.getData().addAll(response.getData().getSub_goods_list());
					}else {
						// An empty first page just leaves the grid empty; only later pages report
						// that there is no more data.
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
						noticeLayout.setVisibility(View.GONE);					}
				}

			} else {
				ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
			}
		} else {
			// A null reply is silent unless the timeout flag is set.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
			}
		}
	}


	public void back_onClick(View v){
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loveBreakfastTask != null) {
			loveBreakfastTask.cancel(true);
			loveBreakfastTask = null;
		}
	}
}
