/*
 * Shows a message list backed by a local message database. On creation it starts one request for
 * official messages and one for merchant categories. When the messages arrive, new ones are merged
 * into the database, old rows are trimmed toward a 50-row total, and every row is re-read into the
 * adapter. The two task fields act as guards, so at most one request of each kind runs; each
 * callback clears its field. Row clicks mark the row read and route by its click event type, and a
 * long press deletes the row after confirmation. Button, back and row actions report to the
 * DrivServer tracking objects, and onStop uploads the page record.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevia.adapters.MessageListAdapter;
import com.lannevia.beans.MearchantTypeBean;
import com.lannevia.beans.MearchantTypeDataBean;
import com.lannevia.beans.MessageDataListBean;
import com.lannevia.beans.MessageListBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.fragment.MainActivity;
import com.lannevia.model.MyData;
import com.lannevia.service.LoginManager;
import com.lannevia.service.MessageDBService;
import com.lannevia.task.MerchantNewTypeAsyncTask;
import com.lannevia.task.OfficialMessageAsyncTask;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.views.PullRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *消息中心类
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, OfficialMessageAsyncTask.OnOfficialMessageListener, 
AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullRefreshListView.PullRefreshListener, MerchantNewTypeAsyncTask.OnMearchantNewTypeListener {

	private PullRefreshListView mListView; // listview
	private MessageListAdapter mAdapter; // messagelistAdapter
	private int mLastIndex = -1;
	private LinearLayout backLayout;  //返回按钮
	private Button rightBtn, addBtn;
	private LinearLayout noDataLayout;
	private TextView  textView;
	/**
	 * Read from the "Mine" extra. When false, leaving this screen first opens MainTabActivity and
	 * then finishes; when true it only finishes.
	 */
	private boolean isMine=false;
	private LoginManager lm;
	private DrivServerTheme drivs; // drivserver框架
	private DrivServerUpdata drivupda;
	/**
	 * Last snapshot read from the database. It stays null until the first message callback, and
	 * the mark-all-read button acts only when it is non-empty.
	 */
	private List<MessageDataListBean> list; // 数据库中查询信息列表
	/**
	 * Static, so it is shared by every instance. It is set through registerMainTabHandler and used
	 * by click event "2".
	 */
	private static Handler mainTabHandler;

	/**
	 * Non-null while a category request is running. loadType does nothing while it is set, and
	 * OnMearchantNewType clears it.
	 */
	private MerchantNewTypeAsyncTask merchantNewTypeAsyncTask;

	/**
	 * Stays null until a category callback delivers non-empty data. It is only used to find a
	 * typeName for click event "3".
	 */
	private List<MearchantTypeDataBean> mearchantTypeDataBeans; // 商家分类列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_message_center);
		isMine = getIntent().getBooleanExtra("Mine", false);
		lm = new LoginManager(MessageCenterActivity.this);
		lm.setEventMain(false);
		drivs = new DrivServerTheme(this);
		drivupda=new DrivServerUpdata(this);
		// Must run before the adapter is attached, because mListView is looked up inside init.
		init();
		mAdapter = new MessageListAdapter(this);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		// 设置监听
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mListView.setPullRefreshListener(this);
		mListView.setCanRefresh(true);
		// Load-more is off, so onLoadMore and onCannotLoadMore are left empty; only
		// pull-to-refresh triggers loadData.
		mListView.setCanLoadMore(false);
		// The result arrives in officialMessage, which fills the list or shows the empty layout.
		loadData(false);

		// These arguments go unchanged to the task; its answer arrives in OnMearchantNewType.
		loadType("0", 1, "1"); // 请求商家分类列表

	}

	@Override
	protected void onStop() { // 上传到drivserver
		super.onStop();

		// Runs each time the activity stops being visible, including after finish().
		drivupda.drivUpadta(DrivServerCustomID.PAGE_MESSAGECENTER_URL);

	}

	private void init() { // 初始化

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		mListView = (PullRefreshListView) findViewById(R.id.listview);
		addBtn=(Button) findViewById(R.id.bottom_Btn);
		rightBtn=(Button) findViewById(R.id.right_btn);
		textView=(TextView) findViewById(R.id.textview);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_image_layout);

		backLayout.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	public void loadType(String pid, int page, String type) { // 请求商家分类
		// A second call while a request is in flight is ignored, not queued.
		if (null == merchantNewTypeAsyncTask) {
			merchantNewTypeAsyncTask = new MerchantNewTypeAsyncTask(this, pid, page, type);
			merchantNewTypeAsyncTask.setOnMearchantNewTypeListener(this);
			merchantNewTypeAsyncTask.execute();
		}
	}
	
	public static Handler getMainTabHandler() {
		return mainTabHandler;
	}

	public static void registerMainTabHandler(Handler mainTabHandler) {
		MessageCenterActivity.mainTabHandler = mainTabHandler;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn: // 全部已阅按钮
			// Every row in the snapshot is marked read with "2", then rows are re-read. If the
			// re-read is empty, the adapter keeps its old rows.
			if (list != null && list.size() > 0) {
				updateData(list, "2"); // 是否阅读改为2

				list = searchAllData(); // 查询所有数据
				if (null != list && list.size() > 0) {
					mAdapter.getData().clear(); // 给适配器赋值
					mAdapter.getData().addAll(list);
					mAdapter.notifyDataSetChanged(); // 通知适配器刷新
				} // 更新显示数据
			}
			
			// The tracking event is sent whether or not anything was marked.
			drivs.drivAction(DrivServerCustomID.PAGE_MESSAGECENTER_ID, DrivServerCustomID.BTN_MESSAGECENTER_YIJIAN, DrivServerCustomID.PAGE_MESSAGECENTER_URL, DrivServerContents.MESSAGECENTER_BTN_YIJIAN);
			break;
		case R.id.back_layout: // 返回按钮按钮
			if (!isMine) {
				Intent intent = new Intent(MessageCenterActivity.this,
						MainTabActivity.class);
				startActivity(intent);
			}
			
			drivs.drivAction(DrivServerCustomID.PAGE_MESSAGECENTER_ID, DrivServerCustomID.BTN_MESSAGECENTER_BACK, DrivServerCustomID.PAGE_MESSAGECENTER_URL,DrivServerContents.MESSAGECENTER_BTN_BACK);
			
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the first press is handled; auto-repeat events of a held key fall through to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			flag = true;

			if (!isMine) {
				Intent intent = new Intent(MessageCenterActivity.this,
						MainTabActivity.class);
				startActivity(intent);
			}
			drivs.drivAction(DrivServerCustomID.PAGE_MESSAGECENTER_ID, DrivServerCustomID.BTN_MESSAGECENTER_BACK, DrivServerCustomID.PAGE_MESSAGECENTER_URL,DrivServerContents.MESSAGECENTER_BTN_BACK);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	private OfficialMessageAsyncTask officialMessageAsyncTask;

	private void loadData(boolean isRefresh) { // 请求官方消息列表
		// A pull-to-refresh made while the first load is still running is dropped.
		if (officialMessageAsyncTask == null) {
			officialMessageAsyncTask = new OfficialMessageAsyncTask(
					MessageCenterActivity.this, isRefresh);
			officialMessageAsyncTask.setOnOfficialMessageListener(this);
			officialMessageAsyncTask.execute();
		}
	}

	@Override
	public void officialMessage(MessageListBean messageListBean, int page) { // 接口回调
		// Clearing the field is what lets the next loadData start a new task.
		if (officialMessageAsyncTask != null) {
			officialMessageAsyncTask.cancel(true);
			officialMessageAsyncTask = null;
		}
		// Both spinners are stopped before checking the result, so a failed request still ends the
		// refresh animation.
		mListView.onRefreshComplete(new Date());
		mListView.onLoadMoreComplete();
		// With a null result or null data nothing is merged, but the database is still re-read
		// below, so stored messages still show.
		if (messageListBean != null) {
			if (messageListBean.getData() != null) {
				initData(messageListBean.getData());// 判断消息表里的信息量，并把新的消息存入数据库

			}
		}

		list = searchAllData(); // 数据库查询的信息
		if (list != null && list.size() > 0) { // 把信息展示到列表
			noDataLayout.setVisibility(View.GONE);
			mAdapter.getData().clear(); // 给适配器赋值
			mAdapter.getData().addAll(list);
			mAdapter.notifyDataSetChanged(); // 通知适配器刷新
		} else {
			// The adapter is not cleared here, so any rows it already holds stay behind the empty
			// layout.
			noDataLayout.setVisibility(View.VISIBLE);
		}

	}

	// 下拉刷新；不加载更多
	@Override
	public void onRefresh() {
		loadData(true);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onCannotLoadMore() {
	}

	// 长按删除
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要删除此消息吗？");
		builder.setTitle("消息删除提示");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				List<MessageDataListBean> lists= new ArrayList<MessageDataListBean>();
				// Rows are re-read from the database instead of taken from the adapter. The
				// adapter is filled from the same query, so list row position maps to index
				// position - 1 (row 1 becomes index 0).
				lists=searchAllData();
				if (null != lists && lists.size() > 0 ) {
	
					removeDataById(lists.get(position - 1).getId());
					lists = searchAllData();
					if (null != lists && lists.size() > 0) {
						mAdapter.getData().clear(); // 给适配器赋值
						mAdapter.getData().addAll(lists);
						mAdapter.notifyDataSetChanged(); // 通知适配器刷新
					} else {
						// The last message was deleted: the adapter is emptied and the empty
						// layout is shown.
						mAdapter.getData().clear();
						mAdapter.notifyDataSetChanged();
						noDataLayout.setVisibility(View.VISIBLE);
					} // 更新显示数据
				}
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The dialog can only be closed with its two buttons.
		builder.setCancelable(false);
		builder.create().show();

		// Sent when the dialog opens, before the user confirms or cancels. The label is the row
		// title followed by the delete constant.
		drivs.drivAction(true, DrivServerCustomID.PAGE_MESSAGECENTER_ID, DrivServerCustomID.BTN_MESSAGECENTER_LIST, mAdapter.getItem(position - 1).getId(), DrivServerCustomID.PAGE_MESSAGECENTER_URL, mAdapter.getItem(position - 1).getTitle()+DrivServerContents.MESSAGECENTER_BTN_DELETE);

		// Returning true consumes the long press so no item click follows.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) { // 列表点击监听

		List<MessageDataListBean> lists= new ArrayList<MessageDataListBean>();
		lists=searchAllData();
		if (null != lists && lists.size() > 0) {

			// The clicked row is marked read with "2" and the list is re-read. The click data
			// below comes from the re-read list at the same index.
			updateDataById(lists.get(position - 1).getId(), "2");
			lists = searchAllData();
			if (null != lists && lists.size() > 0) {
				mAdapter.getData().clear(); // 给适配器赋值
				mAdapter.getData().addAll(lists);
				mAdapter.notifyDataSetChanged(); // 通知适配器刷新
			} // 更新显示数据

			String clickEvent = lists.get(position - 1).getClickevent(); // 得到点击事件的类型
			String clickOperation = lists.get(position - 1).getClickoperation(); // 点击事件数据
			String content=lists.get(position - 1).getContent();//消息的内容

			System.out.println("------clickEvent----->" + clickEvent);

			Intent intent = new Intent();
			
			// Type "1" opens the message content itself as the URL and also sets the strUrl flag.
			if (clickEvent.equals("1")) { // 1跳到网页显示消息内容中的网址
				intent.setClass(MessageCenterActivity.this, LoadWebActivity.class);
				intent.putExtra("url", content);
				intent.putExtra("title", lists.get(position - 1).getTitle());
				intent.putExtra("strUrl", true);
				
				startActivity(intent);
			} else if (clickEvent.equals("2")) { // 2返回首页
				// Type "2" sends message 0 to the registered main tab handler and closes this
				// screen.
				getMainTabHandler().sendEmptyMessage(0);
				
				finish();
				
			} else if (clickEvent.equals("3")) { // 3跳转到分类列表
				// 获取分类名称
				String typeName = null;
				System.out.println("----clickOperation--->" + clickOperation);
				// typeName stays null when categories have not loaded or no id matches, and is
				// then passed as a null extra.
				if (mearchantTypeDataBeans != null) { // 分类数据可能未加载成功
					for (int j = 0; j < mearchantTypeDataBeans.size(); j++) {
						MearchantTypeDataBean mearchantTypeDataBean = mearchantTypeDataBeans
								.get(j);
						// A match is found either by reference equality or by string equality.
						if (mearchantTypeDataBean.getId() == clickOperation
								|| mearchantTypeDataBean.getId().equals(
										clickOperation)) {
							typeName = mearchantTypeDataBean.getName();
							System.out.println("-----typeName---->" + typeName);
							break;
						}
					}
				}

				intent.setClass(MessageCenterActivity.this, MainActivity.class); // 给商家列表
				intent.putExtra("typeId", clickOperation); // 商家分类id
				intent.putExtra("type", "0");
				intent.putExtra("typeName", typeName);
				intent.putExtra("communityId", "");
				intent.putExtra("community", "");
				startActivity(intent);

			} else if (clickEvent.equals("4")) { // 4跳转超市商品分类列表
				startActivity(GoodsGridListActivity.getIntent(this, clickOperation));

			} else if (clickEvent.equals("5")) { // 5跳转商品详情
				intent = GoodsDetailActivity.getIntent(this, clickOperation, "", "", "", "", true);
				startActivity(intent);

			} else if (clickEvent.equals("6")) { // 查看优惠卷
				startActivity(KimsVolumeActivity.getIntent(this, false, null, null, 0.0));

			} else if (clickEvent.equals("7")) { // 跳转到网页显示点击事件数据中的网址
				// Type "7" takes the URL from the click data and sets no strUrl flag. Any value
				// other than "1" to "7" starts nothing.
				intent.setClass(MessageCenterActivity.this, LoadWebActivity.class);
				intent.putExtra("url", clickOperation);
				intent.putExtra("title", lists.get(position - 1).getTitle());
				startActivity(intent);
			}
		}
		// Reports the clicked row's id and title using the same position - 1 index.
		drivs.drivAction(true, DrivServerCustomID.PAGE_MESSAGECENTER_ID,
				DrivServerCustomID.BTN_MESSAGECENTER_LIST, lists.get(
						position - 1).getId(),
				DrivServerCustomID.PAGE_MESSAGECENTER_URL, lists
						.get(position - 1).getTitle());
	}

	private void saveData(List<MessageDataListBean> list) { // 记录存入数据库
		if (null != list) {
			// Each database helper below creates a fresh MessageDBService for its single call.
			MessageDBService messageDBService = new MessageDBService(
					MessageCenterActivity.this);
			messageDBService.insertData(list);
		}
	}

	private MessageDataListBean searchDataById(String id) { // 通过id查找数据库里的信息
		MessageDBService messageDBService = new MessageDBService(
				MessageCenterActivity.this);
		MessageDataListBean userBean = messageDBService.getMessageDataListBean(id);
		return userBean;
	}

	/**
	 * Returns what getAllMsgs gives; every caller checks for null and empty before use.
	 */
	private List<MessageDataListBean> searchAllData() {
		MessageDBService messageDBService = new MessageDBService(
				MessageCenterActivity.this);
		return messageDBService.getAllMsgs();
	}

	private void removeData(List<MessageDataListBean> list) {

		MessageDBService messageDBService = new MessageDBService(
				MessageCenterActivity.this);
		messageDBService.deleteMsg(list);
	}

	private void updateData(List<MessageDataListBean> list, String is_read) {

		MessageDBService messageDBService = new MessageDBService(
				MessageCenterActivity.this);
		messageDBService.updateIsRead(list, is_read);

	}

	private void updateDataById(String id, String is_read) {

		MessageDBService messageDBService = new MessageDBService(
				MessageCenterActivity.this);
		messageDBService.updateIsReadById(id, is_read);
	}

	private void removeDataById(String id) {
		MessageDBService messageDBService = new MessageDBService(
				MessageCenterActivity.this);
		messageDBService.deleteMsgById(id);
	}

	/**
	 * Mutates the caller's list in place: incoming messages whose id is already stored are
	 * removed, so only new ones are saved. When the stored query returns null, neither trimming
	 * nor saving runs.
	 */
	private void initData(List<MessageDataListBean> array_list) {

		List<MessageDataListBean> list = null;
		list = searchAllData(); // 查找查询所有数据
		if (null != list) {
			for (MessageDataListBean old : list) { // 已存入的消息不再保存
				// Walking backwards keeps remove(i) from shifting indices not yet visited. It also
				// removes every duplicate of an id, not just the first.
				for (int i = array_list.size() - 1; i >= 0; i--) {
					if (old.getId().equals(array_list.get(i).getId())) {
						array_list.remove(i);
					}
				}
			}
			// Example: with 40 stored and 15 new, the total is 55, so num is 5 and stored indices
			// 39 down to 35 are deleted. With 3 stored and 60 new, num is 13, but the loop stops
			// at listSize, so only the 3 stored rows go and 60 remain.
			if (array_list.size() + list.size() > 50) { // 新旧数据合计超过50条
				int num = array_list.size() + list.size() - 50;

				System.out.println("------需要删除的数量------>" + num);
				int listSize = list.size();

				List<MessageDataListBean> deleteMsg = new ArrayList<MessageDataListBean>();
				for (int i = 1; i <= num && i <= listSize; i++) { // 从列表末尾取出要删除的数据
					deleteMsg.add(list.get(listSize - i));

				}
				System.out.println("------deleteMsg------->" + deleteMsg.size());
				removeData(deleteMsg);

			}
			// Saves only the new messages left after duplicates were filtered out.
			saveData(array_list);

		}
	}

	@Override
	public void OnMearchantNewType(MearchantTypeBean mMearchantTypeBean) { // 接口回调

		// Clearing the guard lets a later loadType start a new request.
		if (null != merchantNewTypeAsyncTask) {
			merchantNewTypeAsyncTask.cancel(true); // 停止异步请求
			merchantNewTypeAsyncTask = null;
		}
		if (null != mMearchantTypeBean) {

			// A res value of "1" is treated as failure; any categories loaded earlier are kept.
			if ("1".equals(mMearchantTypeBean.getRes())) {
				ToastShowUtil.showToast(MessageCenterActivity.this,
						"请求数据失败");
				return;
			} else {
				// Empty data also leaves the earlier categories in place.
				if (mMearchantTypeBean.getData() != null
						&& mMearchantTypeBean.getData().size() > 0) { // 得到商家分类数据
					mearchantTypeDataBeans = mMearchantTypeBean.getData();
					System.out.println("-----分类数据----->" + mearchantTypeDataBeans);
				}
			}

		} else {
			// A null result shows a toast only when the shared timeout flag is set; otherwise the
			// failure is silent.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastShowUtil.showToast(MessageCenterActivity.this,
						"网络请求超时，请稍后再试!");
				return;
			}
		}
	}
}
