/*
 * Shows the recommendation list and the reward rules for a buyer (tag 1) or a store (tag 2), as
 * chosen by the launching intent. onCreate binds the views, then starts one recommendation load
 * and one reward-rules load. Each load runs in its own async task and reports back through the
 * Recommend and rewardRules callbacks. The list's refresh and load-more callbacks reuse loadData,
 * while mPage keeps the last page that loaded successfully. Leaving the screen reports the page
 * through DrivServerUpdata in onStop, and the back button reports a click through DrivServerTheme
 * before finishing.
 */
package com.lannevia.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannevia.R;
import com.lannevia.adapters.RecommendAdapter;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.RecommendList;
import com.lannevia.beans.RewardRulesResponse;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.task.RecommendAsyncTask;
import com.lannevia.task.RewardRulesAsycnTask;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendedActivity extends BaseActivity implements PullRefreshListView.PullRefreshListener, RecommendAsyncTask.OnRecommendListener, RewardRulesAsycnTask.OnRewardRulesListener {


	/**
	 * Last page that came back with res 0. It starts at 1 so the first request asks for page 1,
	 * and onLoadMore asks for mPage + 1.
	 */
	private int mPage = 1;

	private PullRefreshListView mListView;
	private RecommendAdapter mAdapter;

	/**
	 * Non-null while a list request is in flight. loadData starts nothing while it is set, and
	 * Recommend clears it when a result arrives.
	 */
	private RecommendAsyncTask recommendAsyncTask;
	private RewardRulesAsycnTask rewardRulesAsycnTask;

	private TextView tvTitle;
	private TextView rewardRules;
	/**
	 * 是买家1还是店家2
	 */
	private int tag;
	private String recode;

	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;


	@Override
	protected void onStop() {

		super.onStop();
		// With tag 0, which is the default when the extra is missing, nothing is reported.
		if (tag == 2) {
			drivupda.drivUpadta(DrivServerCustomID.PAGE_SHOPRECOMMEND_URL);
		} else if (tag == 1) {
			drivupda.drivUpadta(DrivServerCustomID.PAGE_BUYRECOMMEND_URL);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recommended);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		init();
		initView();
	}

	private void init() {
		tvTitle = (TextView) findViewById(R.id.title_font);
		rewardRules = (TextView) findViewById(R.id.tv_recommended_regulation);
		mListView = (PullRefreshListView) findViewById(R.id.pull_list);
		mAdapter = new RecommendAdapter(this);
	}

	private void initView() {
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshListener(this);
		// Both gestures start disabled. Recommend later enables load-more only when the server
		// reports that more pages remain.
		mListView.setCanRefresh(false);
		mListView.setCanLoadMore(false);
		// Defaults to 0 when the extra is absent. In that case no title is set, and the back and
		// stop reports are skipped.
		tag = getIntent().getIntExtra("tag", 0);
		recode = getIntent().getStringExtra("recode");
		if (tag == 2) {
			//店家
			tvTitle.setText(getResources().getString(R.string.recommended_title_store));
		} else if (tag == 1) {
			//买家
			tvTitle.setText(getResources().getString(R.string.recommended_title_custormer));
		}
		// The same tag is passed as the rule type for the reward-rules request.
		loadData(recode, tag, mPage, false);
		loadRewardRules(tag);

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (msg.obj != null) {
					String content = (String) msg.obj;
					TextView tvRule = (TextView) findViewById(R.id.tv_recommended_regulation);
					tvRule.setText(content);
				}
			}
		}
	};

	private void getRule(final int prep) {
		new Thread() {
			public void run() {
				QHttpClient http = new QHttpClient();
				String urlString = "prep=" + prep + "&type=1";
				String content = null;
				try {
					String request = http.httpGet(AppParameters.getInstance().getRecommenderRule(), urlString);
					JSONObject jsonObject = new JSONObject(request);
					if (jsonObject.optInt("res") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						if (jsonArray != null && jsonArray.length() > 0) {
							content = jsonArray.getJSONObject(0).optString("content");
						}
					} else {
						content = jsonObject.optString("msg");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 1;
					msg.obj = content;
					handler.sendMessage(msg);
				}
				Message msg = new Message();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			}

			;
		}.start();
	}

	private void loadData(String reco, int tag, int page, boolean isPullLaod) {
		// Drops the call if an earlier request has not returned yet, so a pull made during loading
		// is ignored rather than queued. A fresh task is built each time because an AsyncTask can
		// execute only once.
		if (recommendAsyncTask == null) {
			recommendAsyncTask = new RecommendAsyncTask(this, reco, tag, page, isPullLaod);
			recommendAsyncTask.setOnRecommendListener(this);
			recommendAsyncTask.execute();
		}
	}

	private void loadRewardRules(int pre) {
		if (null == rewardRulesAsycnTask) {
			rewardRulesAsycnTask = new RewardRulesAsycnTask(this, pre);
			rewardRulesAsycnTask.setOnRewardRulesListener(this);
			rewardRulesAsycnTask.execute();
		}
	}

	@Override
	public void onRefresh() {
		// Refresh always asks for page 1, which makes Recommend clear the adapter before adding
		// rows.
		loadData(recode, tag, 1, true);
	}

	@Override
	public void onLoadMore() {
		loadData(recode, tag, mPage + 1, false);
	}

	@Override
	public void onCannotLoadMore() {
		// Toasts only when the list holds more rows than it currently shows on screen, so a short
		// list that fits entirely stays silent.
		if (mListView.getCount() > mListView.getChildCount()) {
			ToastShowUtil.showToast(RecommendedActivity.this, getResources().getString(R.string.no_more_data));
		}
	}


	/**
	 * 奖励规则结果回调
	 */
	@Override
	public void rewardRules(RewardRulesResponse response) {
		// Keeps the layout's text unless res is 0 and at least one rule came back. Only the first
		// rule's content is shown.
		if (null != response && response.getRes() == 0 && null != response.getData() && response.getData().size() > 0) {
			rewardRules.setText(response.getData().get(0).getContent());
		}
	}

	@Override
	public void Recommend(RecommendList recommendList, int page) {
		// Clears the in-flight marker first, so later refresh or load-more calls can start a new
		// task.
		if (recommendAsyncTask != null) {
			recommendAsyncTask.cancel(true);
			recommendAsyncTask = null;
		}

		// Both completion calls run on every outcome, so whichever indicator is active stops.
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		if (recommendList != null) {
			if (recommendList.getRes() == 0) {
				// For example, a successful load-more for page 3 sets mPage to 3, and the next
				// load asks for page 4. A failed page leaves mPage unchanged.
				mPage = page;
				if (page == 1) {
					mAdapter.getData().clear();
				}
				// With nowp 3 and total 3 the footer is disabled. With nowp 2 and total 3 it stays
				// enabled.
				if (recommendList.getNowp() >= recommendList.getTotal()) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}
				if (recommendList.getData() != null && recommendList.getData().size() > 0) {
					mAdapter.getData().addAll(recommendList.getData());
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else if (page == 1) {
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			} else if (recommendList.getRes() == 1) {
				ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
				if (page == 1) {
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			} else if (recommendList.getRes() == 2) {
				ToastShowUtil.showToast(this, recommendList.getMsg());
				if (page == 1) {
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			}
		} else {
			// A null list means no usable response. The shared timeout flag decides whether a
			// timeout toast appears, and the empty view changes only for page 1.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
				if (page == 1) {
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			} else {
				if (page == 1) {
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both tasks and drops the references once the screen is destroyed.
		if (recommendAsyncTask != null) {
			recommendAsyncTask.cancel(true);
			recommendAsyncTask = null;
		}
		if (null != rewardRulesAsycnTask) {
			rewardRulesAsycnTask.cancel(true);
			rewardRulesAsycnTask = null;
		}
	}

	public void back_onClick(View view) {
		// Reports the back click for the store or buyer page, then finishes even when tag is 0.
		if (tag == 2) {
			drivs.drivAction(DrivServerCustomID.PAGE_SHOPRECOMMEND_ID, DrivServerCustomID.BTN_SHOPRECOMMEND_BACK,
					DrivServerCustomID.PAGE_SHOPRECOMMEND_URL, DrivServerContents.SHOPRECOMMEND_BTN_BACK);
		} else if (tag == 1) {
			drivs.drivAction(DrivServerCustomID.PAGE_BUYRECOMMEND_ID, DrivServerCustomID.BTN_BUYRECOMMEND_BACK,
					DrivServerCustomID.PAGE_BUYRECOMMEND_URL, DrivServerContents.BUYRECOMMEND_BTN_BACK);
		}
		finish();
	}
}
