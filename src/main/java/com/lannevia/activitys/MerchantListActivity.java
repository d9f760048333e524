/*
 * Shows a paged, pull-to-refresh list of shops for the category id passed in the intent, fetched
 * over HTTP and parsed with Gson. onCreate chooses the community id and the user id, then starts
 * MerchantListAsyncTask for page 1. Pull-to-refresh and load-more go through loadNetWork, which
 * cancels the running task before it starts the next one. The task's onPostExecute fills the
 * shared dataList and the adapter, sets mPage and the list's load-more flag, and reads isMore,
 * which the listener callbacks set. Tapping an item opens a shop detail, goods grid or web page
 * depending on the shop type.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.adapters.MearchantListAdapter;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MearchantListBean;
import com.lannevia.beans.MearchantListDataBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.PullRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商家列表页面
 */
public class MerchantListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullRefreshListView.PullRefreshListener {

	/**
	 * Request code for the goods grid; onActivityResult uses it to pass an OK result up and close
	 * this screen.
	 */
	private static final int GOODSLIST = 1;

	private PullRefreshListView pocket_list;

	/**
	 * The same instance is handed to the adapter, so clear/addAll followed by notifyDataSetChanged
	 * is enough to redraw the list; the map button also sends this whole list.
	 */
	private List<MearchantListDataBean> dataList;
	
	private String shopId;

	private MearchantListAdapter mMearchantListAdapter;
	
	private String titleName = "";
	
	private String typeid = "";

	private TextView titleNameText;

	private Dialog mProgressDialog;

	private CommunityManager cm;
	
	private LoginManager lm;
	
	private TextView nodata;
	
	private MerchantListAsyncTask mAsync;
	
	private String cid = "";
	
	/**
	 * Last page that loaded successfully; it changes only in onPostExecute on success, so a failed
	 * load-more retries the same page number.
	 */
	private long mPage = 1;
	
	/**
	 * True when the latest request came from load-more; onPostExecute uses it to tell "end of
	 * list" from "no data at all" when a page comes back empty.
	 */
	private boolean isMore = false;

	private DrivServerTheme drivs;
	
	private DrivServerUpdata drivupda;
	
	private TextView mLocationTextView;//定位栏
	
	private TelephonyManager mTelephonyManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mearchantlist);
		cm = new CommunityManager(MerchantListActivity.this);
		lm = new LoginManager(this);
		drivs = new DrivServerTheme(this);
	    drivupda = new DrivServerUpdata(this);
		Intent intent = getIntent();
		typeid = intent.getStringExtra("Ids");
		titleName = intent.getStringExtra("Names");
		initView();
		initListView();
		// When the current community id equals the GPS id, the fixed id "-12" is sent in place of
		// the community id.
		if (cm.getCommId().equals(cm.getGpsId())) {
			cid = "-12";
		} else {
			cid = cm.getCommId();
		}
		System.out.println("#" + cid);
		// User id order: the logged-in id, else the stored anonymous id, else the UnRegistManager
		// uid string parsed with Integer.parseInt, which throws NumberFormatException if it is not
		// numeric.
		if (Constance.hasLogin(this)) {
			mAsync = new MerchantListAsyncTask(cid, typeid,lm.getLoginUserId(),
					1);
			mAsync.execute();
		} else {
			String uid;
			if (lm.getNoLoginUserId() == -1) {
				UnRegistManager umanager = new UnRegistManager(this);
				uid = umanager.getUid();
			} else {
				uid = String.valueOf(lm.getNoLoginUserId());
			}
			mAsync = new MerchantListAsyncTask(cid, typeid,
					Integer.parseInt(uid), 1);
			mAsync.execute();
		}

	}

	public void initView() {
		pocket_list = (PullRefreshListView) findViewById(R.id.mearchant_list);
		titleNameText = (TextView) findViewById(R.id.title_font);
		titleNameText.setText(titleName);
		nodata = (TextView) findViewById(R.id.nodata);
		mLocationTextView = (TextView) findViewById(R.id.location_textView);
		mLocationTextView.setText(cm.getLocation());

	}
	 
	@Override
	protected void onStop() {
		super.onStop();
		// Each time the screen stops, the store list page is reported through drivupda.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_STORELIST_URL);
	}
	 
	/**
	 * cancel(true) only flags the old task; AsyncTask then calls onCancelled instead of
	 * onPostExecute, so an old page is not appended after a newer request starts.
	 */
	private void loadNetWork(long p) {
		if (mAsync != null) {
			mAsync.cancel(true);
		}
		if (Constance.hasLogin(this)) {
			mAsync = new MerchantListAsyncTask(cid, typeid,
					lm.getLoginUserId(), p);
		} else {
			  
			// Same user id fallback as in onCreate, so a refresh sends the same uid as the first
			// load.
			int uid = lm.getNoLoginUserId();
			if (uid == -1) {
				uid = Integer.parseInt(new UnRegistManager(this).getUid());
			}
			mAsync = new MerchantListAsyncTask(cid, typeid,
					uid, p);
		}
		mAsync.execute();
	}

	public void initListView() {
		dataList = new ArrayList<MearchantListDataBean>();

		mMearchantListAdapter=new MearchantListAdapter(this, dataList);
		pocket_list.setAdapter(mMearchantListAdapter);
		pocket_list.setPullRefreshListener(this);
		pocket_list.setCanLoadMore(true);
		pocket_list.setCanRefresh(true);
		pocket_list.setOnItemClickListener(this);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		System.out.println("-----merchantListActivity----onItemClick----->");
		if (dataList != null && dataList.size() > 0) {
			// List positions are one ahead of dataList; tapping position 3 reads element 2.
			shopId = dataList.get(position - 1).getId();
            
			// Type 1 opens the detail page when is_goods is "0", otherwise the goods grid for a
			// result; type 2 opens the web page titled with the shop name; any other type does
			// nothing.
			if (dataList.get(position - 1).getShopstype() == 1) {

				if ("0".equals(dataList.get(position - 1).getIs_goods())) {
					Intent intent = new Intent(this,
							ShopDetailActivity.class);
					intent.putExtra("shopIds", shopId);
					startActivity(intent);
				} else {
					startActivityForResult(GoodsGridListActivity.getIntent(
							this, dataList.get(position - 1).getId()),
							GOODSLIST);
				}
			}
			else if(dataList.get(position - 1).getShopstype()==2){
		    	Intent intent=new Intent(this,ShopWebActivity.class);
				intent.putExtra("shopsid", shopId);
				intent.putExtra("title",dataList.get(position-1).getShopsname());
				startActivity(intent);
		    }
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the goods grid closes this screen, and it passes OK on to its own
		// caller.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case GOODSLIST:
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 提示登录对话框
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MerchantListActivity.this);
		builder.setMessage("亲，需要您登录后才能进行此操作哦");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Only sets the MyData flags; this dialog does not start a login screen
						// itself.
						MyData.whoToLogin = 2;
						MyData.LoginToHome = 1;
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * 打电话对话框
	 */
	protected void dialog_phone(final String number,String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MerchantListActivity.this);
		// ACTION_DIAL below opens the dialer with the number filled in and leaves placing the call
		// to the user.
		builder.setMessage("确认给商家："+name+"\n\r电话："+number+"打电话吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(isSimExist()){
							//获得支持tel拨打的Intent
							Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number));
							//启动拨号Activity，用户手动拨打
							startActivity(intent);
						} else {
							Toast.makeText(getApplicationContext(), "SIM不存在,不能打电话哦", Toast.LENGTH_SHORT).show();
						}
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * 检查设备SIM卡是否存在
	 */
	private boolean isSimExist(){
		// Only SIM_STATE_ABSENT counts as missing; unknown, locked or other states return true.
		boolean flag = true;
		
		mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		int simState = mTelephonyManager.getSimState();
		switch(simState) {
		case TelephonyManager.SIM_STATE_ABSENT:
			flag = false;
			break;
		}
		
		return flag;
	}
	
	private class MerchantListAsyncTask extends
			AsyncTask<Void, Void, MearchantListBean> {
		/**
		 * The parameters are copied at construction, so each task keeps its own page number even
		 * if mPage changes while it runs.
		 */
		private String _communityId;
		private String _typeId;
		private long _p;
		private int _uId;

		public MerchantListAsyncTask(String communityId, String typeId,
				int uId, long p) {
			_communityId = communityId;
			_typeId = typeId;
			_uId = uId;
			_p = p;
		}

		@Override
		protected MearchantListBean doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			MearchantListBean mMearchantListBean = null;
			/**
			 * 将筛选条件传到网络请求的字符串中，以传递参数
			 */
			String urlString = "communityid=" + _communityId + "&typeid="
					+ _typeId + "&uid=" + _uId + "&p=" + _p + "&sort=" + "1"
					+ "&longitude="
					+ ("".equals(cm.getLongitude()) ? "0.0" : cm.getLongitude())
					+ "&latitude="
					+ ("".equals(cm.getLatitude()) ? "0.0" : cm.getLatitude());
			// Any exception from the request or the parse is printed and null is returned, which
			// onPostExecute handles as a failed load.
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.url_getMearchantList(), urlString);
				Gson gson = new Gson();
				mMearchantListBean = gson.fromJson(request,
						MearchantListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mMearchantListBean;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(MerchantListActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			// Without a network the dialog is closed and a toast is shown, but the task is not
			// cancelled, so doInBackground still tries the request.
			if (!HttpTools
					.checkNetwork(MerchantListActivity.this.getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(MerchantListActivity.this.getApplicationContext(),
						"非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(MearchantListBean mMearchantListBean) {
			// The nodata view is hidden and both list spinners are ended before the result is
			// checked, so they never stay on after a failed load.
			nodata.setVisibility(View.GONE);
			mProgressDialog.dismiss();
			pocket_list.onRefreshComplete(new Date());  //刷新
			pocket_list.onLoadMoreComplete();  //加载更多
			if(mMearchantListBean != null){
				// A res of 1 goes to the failure toast; any other value is handled as a success.
				if(mMearchantListBean.getRes() != 1){
					// An empty page during load-more turns loading off and shows the last-page
					// toast; an empty page on refresh shows the nodata view instead.
					if(mMearchantListBean.getData().size() ==0){
						if(isMore){
							pocket_list.setCanLoadMore(false);
							Toast.makeText(MerchantListActivity.this.getApplicationContext(), "已经加载到最后一页", Toast.LENGTH_SHORT).show();
						} else {
							nodata.setVisibility(View.VISIBLE);
						}
					}
					// Page 1 replaces the rows, so a refresh does not duplicate them.
					if(_p == 1){
						dataList.clear();//清除下拉刷新的部分数据
					}
					// With total 3 and nowp 3, load-more stays on, so one more request follows;
					// that page comes back empty, and the isMore branch above turns loading off.
					// With total 1, it is turned off right away.
					if (mMearchantListBean.getTotal() > 1
							&& mMearchantListBean.getNowp() <= mMearchantListBean.getTotal()) {
						pocket_list.setCanLoadMore(true);
					} else {
						pocket_list.setCanLoadMore(false);
					}
					dataList.addAll(mMearchantListBean.getData());
					mMearchantListAdapter.notifyDataSetChanged();
					// Saved only after a successful response, so onLoadMore asks for the page
					// after the last one that loaded.
					mPage = _p;
				}else{
					Toast.makeText(MerchantListActivity.this.getApplicationContext(), "请求数据失败！", Toast.LENGTH_SHORT).show();
				}
			}else{
				// A null result shows a message only when MyData reports a connection timeout;
				// other failures stay silent.
				if(MyData.isCONNECTION_TIMEOUT){
					ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
				}
			}
			
		}

	}

	/**
	 * 在onDestroy()里关闭仍在显示的进度对话框
	 */ 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A task can still be showing its dialog when the screen is destroyed, so it is closed
		// here to avoid a leaked window.
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss(); 
		}
	}
	
	/**
	 * 地图按钮响应事件
	 */
	public void map_onClick(View v){
		Intent intent = new Intent(this,NearbyActivity.class);
		// dataList is an ArrayList, which is Serializable, so the whole list can go into the
		// intent.
		intent.putExtra("data", (Serializable)dataList);
		intent.putExtra("Names", titleName);
		intent.putExtra("typeId", typeid);
		startActivity(intent);
		// The map button click is reported after the map screen has been started.
		drivs.drivAction(DrivServerCustomID.PAGE_STORELIST_ID, DrivServerCustomID.BTN_STORELIST_MAP, DrivServerCustomID.PAGE_STORELIST_URL, DrivServerContents.STORELIST_BTN_MAP);
	}


	/**
	 * 返回按钮点击事件
	 */
	public void back_onClick(View v){
		drivs.drivAction(DrivServerCustomID.PAGE_STORELIST_ID, DrivServerCustomID.BTN_STORELIST_BACK, DrivServerCustomID.PAGE_STORELIST_URL, DrivServerContents.STORELIST_BTN_BACK);
		finish();
	}

	/**
	 * 刷新定位事件
	 */
	public void location_refresh_onClick(View v){
		// Only shows a success toast; the location text is not read again.
		ToastUtil.show(this, getResources().getString(R.string.location_refresh_success));
	}

	@Override
	public void onRefresh() {
		// A refresh clears the load-more flag so that an empty page 1 shows the nodata view.
		isMore = false;
		loadNetWork(1);
	}

	@Override
	public void onLoadMore() {
		isMore = true;
		// Requests the page after mPage, the last page that loaded successfully.
		loadNetWork(mPage + 1);
	}

	@Override
	public void onCannotLoadMore() {
		
	}

	
}
