/*
 * Shows the user's saved communities, loaded from the server on create. The user can add one
 * through MineAddCommunityActivity, or delete one after confirming in a dialog. Successful adds
 * and deletes update both the adapter and the local ShoppingCartDBService store under a user id.
 * That id comes from the login manager when logged in, and otherwise from a stored no-login id or
 * UnRegistManager. The no_data_layout is shown whenever the list ends up empty, and deleting the
 * caller's current community sends the "delete_home_select_community" broadcast.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lannevia.adapters.MineCommunityAdapter;
import com.lannevia.beans.MearchantAddress;
import com.lannevia.beans.MineCommunity;
import com.lannevia.beans.MineCommunityResponse;
import com.lannevia.beans.MineDeleteCommunityResponse;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.LoginManager;
import com.lannevia.service.ShoppingCartDBService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.MineCommunityTask;
import com.lannevia.task.MineDeleteCommunityTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;

import java.util.HashSet;
import java.util.Set;

public class MineCommunityActivity extends Activity implements
		MineCommunityTask.OnMineCommunityListener, MineDeleteCommunityTask.OnMineDeleteCommunityListener,
		MineCommunityAdapter.OnDeleteCommunityListener {

	/**
	 * Request code for MineAddCommunityActivity, matched in onActivityResult.
	 */
	private static final int ADD = 1;
	private ListView mListView;
	private MineCommunityAdapter mAdapter;
	private MineCommunityTask mineCommunityTask;
	private MineDeleteCommunityTask deleteCommunityTask;
	private Button button;
	private String userId;
	private LoginManager manager;
	/**
	 * From the "home" extra, defaulting to true; when true, the screen closes right after a
	 * successful add.
	 */
	private boolean home;
	/**
	 * The caller's currently selected community, compared with each deleted id to decide on the
	 * broadcast.
	 */
	private String communityId;
	/**
	 * Collects the ids of communities deleted on this screen, each id only once.
	 */
	private Set<String> sets = new HashSet<String>();
	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;

	/**
	 * Packs the two extras that onCreate reads back.
	 */
	public static Intent getIntent(Context context, boolean home,
			String communityId) {
		Intent intent = new Intent(context, MineCommunityActivity.class);
		intent.putExtra("home", home);
		intent.putExtra("communityId", communityId);
		return intent;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_community);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		home = getIntent().getBooleanExtra("home", true);
		communityId = getIntent().getStringExtra("communityId");
		mListView = (ListView) findViewById(R.id.mine_community_listview);
		button = (Button) findViewById(R.id.addBtn);
		mAdapter = new MineCommunityAdapter(this);
		mAdapter.setOnDeleteCommunityListener(this);
		mListView.setAdapter(mAdapter);
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Adding requires login; a logged-out tap only shows a toast.
				if (!Constance.hasLogin(MineCommunityActivity.this)) {
					ToastShowUtil.showToast(MineCommunityActivity.this, "暂未登录");
				} else {
					startActivityForResult(MineAddCommunityActivity
							.getIntent(MineCommunityActivity.this), ADD);
					drivs.drivAction(DrivServerCustomID.PAGE_MYCOMMUNITY_ID, DrivServerCustomID.BTN_MYCOMMUNITY_LIST, 
							DrivServerCustomID.PAGE_MYCOMMUNITY_URL, DrivServerContents.MYCOMMUNITY_BTN_LIST);
				}

			}
		});
		manager = new LoginManager(this);
		// User id for the local store. When logged in, the login user id is used. Otherwise a
		// stored no-login id is used, for example 42 gives "42", and -1 means none is stored, so
		// UnRegistManager's uid is used instead.
		if (Constance.hasLogin(this)) {
			userId = String.valueOf(manager.getLoginUserId());
		} else {
			if (manager.getNoLoginUserId() == -1) {
				UnRegistManager umanager = new UnRegistManager(this);
				userId = umanager.getUid();
			} else {
				userId = String.valueOf(manager.getNoLoginUserId());
			}
		}

		getMineCommunity();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		drivupda.drivUpadta(DrivServerCustomID.PAGE_MYCOMMUNITY_URL);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ADD:
				 // Builds a MineCommunity from the id and name of the address returned by
				 // MineAddCommunityActivity. It is appended to the list and inserted into the
				 // local store.
				 MearchantAddress data2 = (MearchantAddress) data
						.getSerializableExtra("mearchantAddress");
				 MineCommunity bean = new MineCommunity();
				 bean.setCommunityid(data2.getId());
				 bean.setName(data2.getName());
				 mAdapter.getData().add(bean);
				 mAdapter.notifyDataSetChanged();
				 ShoppingCartDBService insertSdb = new ShoppingCartDBService(
				 this);
				 insertSdb.insertCommunityData(userId, bean);
				// finish() returns normally, so the no-data visibility update below still runs
				// before the screen goes away.
				if (home) {
					finish();
				}
				if (mAdapter.getCount() > 0) {
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else {
					findViewById(R.id.no_data_layout).setVisibility(
							View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	}

	public void back_onClick(View v) {
		
		drivs.drivAction(DrivServerCustomID.PAGE_MYCOMMUNITY_ID, DrivServerCustomID.BTN_MYCOMMUNITY_BACK, 
				DrivServerCustomID.PAGE_MYCOMMUNITY_URL, DrivServerContents.MYCOMMUNITY_BTN_BACK);
		finish();
	}

	/**
	 * Starts the list request only when none is pending; the result arrives in onMineCommunity.
	 */
	public void getMineCommunity() {
		if (mineCommunityTask == null) {
			mineCommunityTask = new MineCommunityTask(this);
			mineCommunityTask.setOnMineCommunityListener(this);
			mineCommunityTask.execute();
		}
	}

	/**
	 * The row position travels through the task into onMineDeleteCommunity, so that callback
	 * removes the tapped row; a second delete is ignored while one is pending.
	 */
	public void deleteMindCommunity(String communityId, int position) {
		if (deleteCommunityTask == null) {
			deleteCommunityTask = new MineDeleteCommunityTask(this, communityId,
					position);
			deleteCommunityTask.setOnMineDeleteCommunityListener(this);
			deleteCommunityTask.execute();
		}

	}

	@Override
	public void onMineCommunity(MineCommunityResponse response) {
		// Clears the task so getMineCommunity can run again.
		if (mineCommunityTask != null) {
			mineCommunityTask.cancel(true);
			mineCommunityTask = null;
		}
		if (response != null) {
			// Res "0" with a non-empty list replaces the adapter's contents. Res "0" with no data
			// only shows the no-data view and leaves the rows untouched. Any other code shows the
			// login toast.
			if ("0".equals(response.getRes())) {
				if (response.getData() != null && response.getData().size() > 0) {
					mAdapter.getData().clear();
					mAdapter.getData().addAll(response.getData());
					mAdapter.notifyDataSetChanged();
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else {
					findViewById(R.id.no_data_layout).setVisibility(
							View.VISIBLE);
				}
			} else if ("1".equals(response.getRes())) {
				ToastShowUtil.showToast(MineCommunityActivity.this, "请登录");
				findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			} else {
				ToastShowUtil.showToast(MineCommunityActivity.this, "请登录");
				findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}
		} else {
			// A null response shows the timeout toast only when MyData's timeout flag is set; the
			// no-data view is shown either way.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastUtil.show(this, "网络请求超时，请稍后再试!");
				findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onMineDeleteCommunity(MineDeleteCommunityResponse response,
			String communityId, int position) {
		// Clears the task so another delete can be sent.
		if (deleteCommunityTask != null) {
			deleteCommunityTask.cancel(true);
			deleteCommunityTask = null;
		}
		if (response != null) {
			if (response.getRes() != null) {
				// Res "0" removes the row and updates the local store. Codes "1" to "6" only show
				// a toast, and any other code gives no feedback.
				if ("0".equals(response.getRes())) {
					ToastShowUtil.showToast(MineCommunityActivity.this, "删除成功");
					mAdapter.getData().remove(position);
					mAdapter.notifyDataSetChanged();
					ShoppingCartDBService deleteSdb = new ShoppingCartDBService(
							this);
					deleteSdb.deleteCommunity(userId, communityId);
					if (!sets.contains(communityId)) {
						sets.add(communityId);
					}
					// Notifies listeners when the deleted community is the one the caller passed
					// in as selected.
					if (communityId.equals(this.communityId)) {
						sendBroadcast(new Intent("delete_home_select_community"));
					}
					if (mAdapter.getCount() > 0) {
						findViewById(R.id.no_data_layout).setVisibility(
								View.GONE);
					} else {
						findViewById(R.id.no_data_layout).setVisibility(
								View.VISIBLE);
					}
				} else if ("1".equals(response.getRes())) {
					ToastShowUtil.showToast(MineCommunityActivity.this, "请登录");
				} else if ("2".equals(response.getRes())) {
					ToastShowUtil.showToast(MineCommunityActivity.this,
							"商圈ID不能为空");
				} else if ("3".equals(response.getRes())) {
					ToastShowUtil.showToast(MineCommunityActivity.this, "请登录");
				} else if ("4".equals(response.getRes())) {
					ToastShowUtil.showToast(MineCommunityActivity.this, "没有该商圈");
				} else if ("5".equals(response.getRes())) {
					ToastShowUtil.showToast(MineCommunityActivity.this,
							"您没有添加过该商圈");
				} else if ("6".equals(response.getRes())) {
					ToastShowUtil.showToast(MineCommunityActivity.this, "删除商圈失败");
				}
			}
		} else {
			// A null response shows a toast only when the request timed out; the list stays as it
			// was.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastUtil.show(this, "网络请求超时，请稍后再试!");
			}
		}

	}

	/**
	 * Confirming deletes the community by its captured id and row position; cancelling only
	 * dismisses the dialog.
	 */
	public void deleteDialog(final String communityId, final int position) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认要删除？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteMindCommunity(communityId, position);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}

	@Override
	public void OnDeleteCommunity(int position) {
		// Called by the adapter with the row's position; looks up that row's community id for the
		// dialog.
		deleteDialog(mAdapter.getItem(position).getCommunityid(), position);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mineCommunityTask != null) {
			mineCommunityTask.cancel(true);
			mineCommunityTask = null;
		}
		if (deleteCommunityTask != null) {
			deleteCommunityTask.cancel(true);
			deleteCommunityTask = null;
		}
	}
}
