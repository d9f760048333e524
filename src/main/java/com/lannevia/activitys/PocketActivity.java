/*
 * Shows the logged-in user's collected merchants in a pull-to-refresh list and opens the matching
 * screen when a row is tapped. Each onResume either shows a login prompt (logged out) or reloads
 * page 1 through loadNetWork. loadNetWork keeps at most one MerchantListAsyncTask in flight, held
 * in pocketAsyncTask. The task answers through getMerchantList, which clears that field, updates
 * paging state and the empty view. A static Handler registered from outside receives messages 0
 * and 2 for the main tab screen.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.lannevia.adapters.PocketAdapter;
import com.lannevia.beans.MearchantListBean;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.task.MerchantListAsyncTask;
import com.lannevia.task.PocketListAsyncTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.Date;

public class PocketActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullRefreshListView.PullRefreshListener,
		PocketListAsyncTask.OnPocketListener,MerchantListAsyncTask.OnMerchantListener {
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private static final int LOGIN = 0;
	private final static int GOODSLIST = 3;
	private PullRefreshListView mListView;
	private PocketAdapter mAdapter;
	/**
	 * Last page loaded successfully; onLoadMore asks for the page after it.
	 */
	private int mPage = 1;
	private LoginManager lm;
	private CommunityManager cm;
	/**
	 * Static, so it is shared by every instance and must be set through registerMainTabHandler
	 * before a message is sent to it.
	 */
	private static Handler mainTabHandler;
	private AlertDialog dialog;
	private DrivServerTheme drivs;// 行为监控
	private DrivServerUpdata drivupda;// 行为监控
	private MerchantListAsyncTask pocketAsyncTask;
	/**
	 * Set to false when the login screen returns RESULT_OK.
	 */
	private boolean isnotTwoshua = true;// 是否第二次显示该页面
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pocket);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		init();
	}

	@Override
	protected void onStop() {
		super.onStop();
		drivupda.drivUpadta(DrivServerCustomID.PAGE_COLLECTION_URL);
	}

	@Override
	protected void onResume() {
		super.onResume();
		lm = new LoginManager(PocketActivity.this);
		cm = new CommunityManager(PocketActivity.this);
		if (!Constance.hasLogin(this)) {
			mAdapter.clearData();
			mAdapter.notifyDataSetChanged();
			// The check keeps a second prompt from opening over one that is already showing.
			if (dialog == null || !dialog.isShowing())
				loginDialog();
		} else {
			loadNetWork(1, false);
		}
	}

	public void init() {
		mListView = (PullRefreshListView) findViewById(R.id.pocket_list);
		mAdapter = new PocketAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshListener(this);
		mListView.setCanRefresh(true);
		// Load-more starts disabled; getMerchantList enables it once the server reports more
		// pages.
		mListView.setCanLoadMore(false);

	}

	/**
	 * If a task is already running, the call is dropped. For example, a pull-to-refresh during a
	 * page load does nothing. The page that is loaded is the one the running task was started
	 * with.
	 */
	private void loadNetWork(int page, boolean isRefresh) {
		if (pocketAsyncTask == null) {
			pocketAsyncTask = new MerchantListAsyncTask(PocketActivity.this, page, isRefresh, 1);
			pocketAsyncTask.setOnMerchantListener(PocketActivity.this);
			pocketAsyncTask.execute();
		}
	}

	public static Handler getMainTabHandler() {
		return mainTabHandler;
	}

	public static void registerMainTabHandler(Handler mainTabHandler) {
		PocketActivity.mainTabHandler = mainTabHandler;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. After login, page 1 is loaded. After the goods list closes,
		// message 2 goes to the main tab handler.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case LOGIN:
				isnotTwoshua = false;
				loadNetWork(1, false);
				break;
			case GOODSLIST:
				getMainTabHandler().sendEmptyMessage(2);
				break;
			default:
				break;
			}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		// Adapter rows are read at position - 1, offset by one from the list position. Type 1 with
		// is_goods "0" opens the shop detail. Any other is_goods value opens the goods grid for a
		// result. Type 2 opens the web shop with id and title. Other types open nothing but are
		// still logged below.
		if (mAdapter.getItem(position - 1).getShopstype() == 1) {
			if ("0".equals(mAdapter.getItem(position - 1).getIs_goods())) {
				Intent intent = new Intent(PocketActivity.this,
						ShopDetailActivity.class);
				intent.putExtra("shopIds", mAdapter.getItem(position - 1)
						.getId());
				startActivity(intent);
			} else {
				Intent intet = GoodsGridListActivity.getIntent(
						PocketActivity.this, mAdapter.getItem(position - 1)
								.getId());
				startActivityForResult(intet, GOODSLIST);
			}
		} else if (mAdapter.getItem(position - 1).getShopstype() == 2) {
			Intent intent = new Intent(PocketActivity.this, ShopWebActivity.class);
			intent.putExtra("shopsid", mAdapter.getItem(position - 1).getId());
			intent.putExtra("title", mAdapter.getItem(position - 1).getShopsname());
			startActivity(intent);
		}

		// 行为监控
		drivs.drivAction(true, DrivServerCustomID.PAGE_COLLECTION_ID,
				DrivServerCustomID.BTN_COLLECTION_LIST, mAdapter.getItem(position - 1)
						.getId(), DrivServerCustomID.PAGE_COLLECTION_URL,
				mAdapter.getItem(position - 1).getShopsname());
	}

	@Override
	public void onRefresh() {
		loadNetWork(1, true);
	}

	@Override
	public void onLoadMore() {
		// For example, after page 2 has loaded, this requests page 3.
		loadNetWork(mPage + 1, false);
	}

	@Override
	public void onCannotLoadMore() {
		int count = mListView.getCount();
		int count2 = mListView.getChildCount();
		// The toast appears only when the list has more rows than visible children, that is, when
		// it is longer than the screen.
		if (mListView.getCount() > mListView.getChildCount()) {
			ToastShowUtil.showToast(this, getResources().getString(R.string.no_more_data));
		}
	}

	@Override
	public void pocketListener(MearchantListBean mearchantListBean, int page) {
		if (pocketAsyncTask != null) {
			pocketAsyncTask.cancel(true);
			pocketAsyncTask = null;
		}
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		if (mearchantListBean != null) {
			if (mearchantListBean.getRes() == 0) {
				// The page is recorded only on success, so a failed load-more retries the same
				// page number next time.
				mPage = page;
				if(page == 1)
					mAdapter.getData().clear();
				// Load-more is turned off once the current page reaches the total, e.g. nowp 3 and
				// total 3.
				if (mearchantListBean.getNowp() >= mearchantListBean.getTotal()) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}
				if (mearchantListBean.getData() != null
						&& mearchantListBean.getData().size() > 0) {
					mAdapter.getData().addAll(mearchantListBean.getData());
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else if(page == 1 && mAdapter.getData().size() == 0){
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				// On an error code the empty view is shown only if page 1 left the list empty;
				// rows already shown stay.
				if(page == 1 && mAdapter.getData().size() == 0){
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
				ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
			}
		} else {
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
				if(page == 1 && mAdapter.getData().size() == 0){
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			}else{
				if(page == 1 && mAdapter.getData().size() == 0){
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The content view is set after show(). setCancelable(false) means the prompt closes only
	 * through one of its two buttons.
	 */
	protected void loginDialog() {
		dialog = new android.app.AlertDialog.Builder(PocketActivity.this)
				.create();
		dialog.show();
		Window window = dialog.getWindow();
		dialog.getWindow().setContentView(R.layout.hint_login_dialog);
		window.findViewById(R.id.gologinbutton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// These shared MyData fields are set to 1 before LoginActivity opens.
						MyData.whoToLogin = 1;
						MyData.LoginToHome = 1;
						Intent i = new Intent(PocketActivity.this,
								LoginActivity.class);
						startActivityForResult(i, LOGIN);
					}
				});
		window.findViewById(R.id.iknowbutton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getMainTabHandler().sendEmptyMessage(0);
						dialog.dismiss();
					}
				});
		dialog.setCancelable(false);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the task here keeps an in-flight request from calling back into a destroyed
		// activity.
		super.onDestroy();
		if(pocketAsyncTask != null){
			pocketAsyncTask.cancel(true);
			pocketAsyncTask = null;
		}
	}

	@Override
	public void getMerchantList(MearchantListBean list,int page) {
		// The field is cleared first so the next loadNetWork call can start a new task.
		if (pocketAsyncTask != null) {
			pocketAsyncTask.cancel(true);
			pocketAsyncTask = null;
		}
		// Both the refresh and the load-more indicators are stopped, because the same callback
		// serves both kinds of request.
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		if (list != null) {
			if (list.getRes() == 0) {
				mPage = page;
				if(page == 1)
					mAdapter.getData().clear();
				if (list.getNowp() >= list.getTotal()) {
					mListView.setCanLoadMore(false);
				} else {
					mListView.setCanLoadMore(true);
				}
				if (list.getData() != null
						&& list.getData().size() > 0) {
					mAdapter.getData().addAll(list.getData());
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else if(page == 1 && mAdapter.getData().size() == 0){
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				if(page == 1 && mAdapter.getData().size() == 0)
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				ToastShowUtil.showToast(this, getResources().getString(R.string.request_error));
			}
		} else {
			// A null result shows a toast only when the timeout flag is set. Both branches show
			// the empty view when page 1 left the list empty.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(this, getResources().getString(R.string.net_time_error));
				if(page == 1 && mAdapter.getData().size() == 0)
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}else{
				if(page == 1 && mAdapter.getData().size() == 0)
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}
		}
	}
}
