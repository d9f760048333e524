/*
 * Shows the user's shipping addresses, loaded from the server for either the logged-in user id or
 * a no-login id, and lets the user pick an address, make it the default, edit it, add one or
 * delete one. Three AsyncTasks do the network calls in the background and then update the shared
 * data list and its adapter on the UI thread. MyData.ShipFlag_Ex picks what a row tap does: with 1
 * the chosen address is made default if needed and returned to the caller, with 2 a non-default
 * address is made default after a confirmation dialog. A RESULT_OK return from the add or edit
 * screen, both started with request code 1, reloads the list.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.adapters.ShipAddressListAdapter;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.QueRenBean;
import com.lannevia.beans.ShipListBean;
import com.lannevia.beans.ShipListDataBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddressesListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		ShipAddressListAdapter.OnDeleteBtn, ShipAddressListAdapter.OnBianjiBtn {
	private ListView shipaddresslist;
	private Dialog mProgressDialog;
	private LoginManager lm; // 内存登录用户模块
	/**
	 * Rows from the latest list response, sorted so the default comes first; positions from list
	 * taps and adapter buttons index into this list.
	 */
	private List<ShipListDataBean> data;
	private ShipAddressListAdapter mShipAddressListAdapter;
	public AlertDialog myHintDialog = null;

	/**
	 * Both static collections are cleared at the start of every list load; pho then receives each
	 * row's phone in display order.
	 */
	public static Map<String, Integer> maphone = new HashMap<String, Integer>();
	public static List<String> pho = new ArrayList<String>();
	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shippingaddresslist);
		
		lm = new LoginManager(this);
		initView();
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		initListView();

		// The login check also sets type, which later decides which uid the set-default request
		// sends.
		if (Constance.hasLogin(ShippingAddressesListActivity.this)) {
			type = 1;
			new ShipAddressListAsyncTask(1, lm.getLoginUserId()).execute();
		} else {
			type = 2;
			String uid;
			// -1 means no stored no-login id, so the UnRegistManager uid is used; Integer.parseInt
			// throws NumberFormatException if that uid is not numeric.
			if(lm.getNoLoginUserId() == -1){
				UnRegistManager umanager = new UnRegistManager(ShippingAddressesListActivity.this);
				uid = umanager.getUid();
			}else{
				uid = String.valueOf(lm.getNoLoginUserId());
			}
			new ShipAddressListAsyncTask(2, Integer.parseInt(uid)).execute();
		}
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Reported on every stop, not just when the screen closes.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_SHIPPINGADDRESS_URL);
	}
	private void initView() {
		shipaddresslist = (ListView) findViewById(R.id.shiplist);
		shipaddresslist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		add_address_btn = (Button) findViewById(R.id.add_address_btn);
		add_address_btn.setOnClickListener(this);
	}
	public void back_onClick(View v) {
		Intent intent = new Intent().putExtra("returnmode", "return");
		this.setResult(RESULT_OK);
		
		drivs.drivAction(DrivServerCustomID.PAGE_SHIPPINGADDRESS_ID, DrivServerCustomID.BTN_SHIPPINGADDRESS_BACK, DrivServerCustomID.PAGE_SHIPPINGADDRESS_URL, DrivServerContents.SHIPPINGADDRESS_BTN_BACK);
		finish();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first back event of a press finishes the screen; repeats from a held key go to
		// the superclass. The result is RESULT_OK with no extras.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			Intent intent = new Intent().putExtra("returnmode", "return");
			this.setResult(RESULT_OK);
			this.finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void initListView() {
		mShipAddressListAdapter = new ShipAddressListAdapter(
				ShippingAddressesListActivity.this);
		// Row buttons call back into OnSetBianjiBar and OnSetDeleteBar with the row position.
		mShipAddressListAdapter.setSetBianjiBtnListener(this);
		mShipAddressListAdapter.setSetDeleteBtnListener(this);
		
		shipaddresslist.setOnItemClickListener(this);
		shipaddresslist.setOnItemLongClickListener(this);
		shipaddresslist.setAdapter(mShipAddressListAdapter);

	}

	private final static int ADD_EDIT_DELETE_FLAG = 1;
	// 已登录为1，未登录为2
	private int type;
	private Button add_address_btn;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		
		case R.id.add_address_btn:
			// ShipFlag is set to 1 here and to 2 in OnSetBianjiBar before the next screen starts.
			MyData.ShipFlag = 1;
		
			Intent intent = new Intent(
					ShippingAddressesListActivity.this,
					AddShippingAddressesActivity.class);
			// Request code 1 makes onActivityResult reload the list when this screen returns
			// RESULT_OK.
			startActivityForResult(intent, 1);
		
			drivs.drivAction(DrivServerCustomID.PAGE_SHIPPINGADDRESS_ID, DrivServerCustomID.BTN_SHIPPINGADDRESS_ADD, DrivServerCustomID.PAGE_SHIPPINGADDRESS_URL, DrivServerContents.SHIPPINGADDRESS_BTN_ADD);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any ShipFlag_Ex other than 1 or 2 only reaches the tracking call at the end.
		switch (MyData.ShipFlag_Ex) {
		case 1:
			String aid = data.get(position).getId();
			// A defa of 1 marks the default address; set-default stores 2 on every other row.
			if (data.get(position).getDefa()==1) {
				Intent intent = new Intent();
				intent.putExtra("returnmode", "item");
				intent.putExtra("code",
						data.get(position).getCode());
				intent.putExtra("shipid",
						data.get(position).getId());
				intent.putExtra("name",
						data.get(position).getName());
				intent.putExtra("phone",
						data.get(position).getPhone());
				// Region and detail address are joined with no separator.
				intent.putExtra(
						"address",
						data.get(position).getAddress()
								+ data.get(position)
										.getDetail_address());

				LogInfo.log("wwn", data.get(position).getAddress()
						+ data.get(position)
								.getDetail_address());

				setResult(RESULT_OK, intent);
				finish();
				
			}else{
				if(type==1){
					new SetDefaultAdressAsyncTask(lm.getLoginUserId(), Integer.valueOf(aid), position).execute();
				}else{
					// Resolves the same uid that was used to load the list.
					int nuid = lm.getNoLoginUserId() == -1
							? Integer.parseInt(new UnRegistManager(ShippingAddressesListActivity.this).getUid())
							: lm.getNoLoginUserId();
					new SetDefaultAdressAsyncTask(nuid, Integer.valueOf(aid), position).execute();
				}
			}
			break;
		case 2:
			 String id2 = data.get(position).getId();
				// Tapping the address that is already default does nothing here.
				if (data.get(position).getDefa() != 1) {
					dialogSetDefault(Integer.valueOf(id2), position);
				}
				
			break;
		}
		
		// Runs after every branch, even after finish() was called, since finish() does not end
		// this method.
		drivs.drivAction(true, DrivServerCustomID.PAGE_SHIPPINGADDRESS_ID,
				DrivServerCustomID.BTN_SHIPPINGADDRESS_XZADDRESS, data.get(position).getId(), DrivServerCustomID.PAGE_SHIPPINGADDRESS_URL, data.get(position).getName());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}


	/**
	 * 获取收货地址列表
	 */
	public class ShipAddressListAsyncTask extends
			AsyncTask<Void, Void, ShipListBean> {
		private int _uid;
		private int _type;

		public ShipAddressListAsyncTask(int type, int uid) {
			this._uid = uid;
			this._type = type;

		}

		@Override
		protected ShipListBean doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			ShipListBean mShipListBean = null;
			// The list request sends only the uid as a query string.
			String urlString = "uid=" + _uid;
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.newGetAddressList(), urlString);
				System.out.println("---------收货地址列表--------->" + request);
				Gson gson = new Gson();
				mShipListBean = gson.fromJson(request, ShipListBean.class);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return mShipListBean;
		}

		@Override
		protected void onPreExecute() {
			// Clearing before each load keeps pho from collecting the same phones again on
			// reloads.
			maphone.clear();
			pho.clear();
			
				mProgressDialog = new Dialog(
						ShippingAddressesListActivity.this,
						R.style.theme_dialog_alert);
				mProgressDialog.setContentView(R.layout.window_layout);
				mProgressDialog.show();
			
			// When offline the dialog is dismissed and a toast shown, but the background request
			// still runs.
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				ToastUtil.show(ShippingAddressesListActivity.this,
						getResources().getString(R.string.not_link_to_the_network));
			}
		}

		@Override
		protected void onPostExecute(ShipListBean mShipListBean) {
			mProgressDialog.dismiss();

			if (mShipListBean != null) {
				if (mShipListBean.getRes() == 0) {
					data = mShipListBean.getData();

					if (data != null) {
						//按状态值大小排序
						for(int i=0;i<data.size()-1;i++){
							for(int j=1;j<data.size()-i;j++){
								if(data.get(j-1).getDefa().compareTo(data.get(j).getDefa())>0){
									ShipListDataBean temp = data.get(j-1);
									data.set(j-1, data.get(j));
									data.set(j, temp);
									
								}
								
							}
						}

						for (int x=0;x<data.size();x++) {

							String phone = data.get(x).getPhone();
							LogInfo.log("wwn","11"+ phone);
							pho.add(phone);

						}
					}

					if (mShipAddressListAdapter != null) {
						
						// The old rows are cleared before the new list is set, so a failed or
						// empty reload does not leave stale rows behind.
						mShipAddressListAdapter.getData().clear();
					}

					if (data != null && data.size() > 0) {
						mShipAddressListAdapter.setData(data);
						mShipAddressListAdapter.notifyDataSetChanged();
						findViewById(R.id.no_data_layout).setVisibility(View.GONE);
					} else {
						// The no-data layout appears only when the adapter has no rows left to
						// show.
						if (mShipAddressListAdapter.getData().size() <= 0) {
							findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "请求数据失败！",
							Toast.LENGTH_LONG).show();
					if (mShipAddressListAdapter.getData().size() <= 0) {
						findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A null bean means the request or parse failed; MyData.isCONNECTION_TIMEOUT
				// decides whether the timeout message is shown.
				if (MyData.isCONNECTION_TIMEOUT) {// 判断传入的是CONNECTION_TIMEOUT(连接超时)，toast请求超时
					ToastUtil.show(
							getApplicationContext(),
							getResources()
									.getString(R.string.request_timed_out));
					if (mShipAddressListAdapter.getData().size() <= 0) {
						findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
					}
				} else {
					if (mShipAddressListAdapter.getData().size() <= 0) {
						findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
					}
				}

			}
		}
	}

	
	/**
	 * Sends the address id and uid to make that address the default, then mirrors the change
	 * locally instead of reloading.
	 */
	public class SetDefaultAdressAsyncTask extends
	AsyncTask<Void, Void, String> {
		private int _id;
		private int _position;
		private int _uid;

		public SetDefaultAdressAsyncTask(int uid,int id, int position) {
			this._id = id;
			this._position = position;
			this._uid = uid;
		}

		@Override
		protected String doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			String request = null;
			String urlString = "id=" + _id + "&uid=" + _uid;
			try {
				request = http.httpGet(AppParameters.getInstance()
						.newSetDefaultAdress(), urlString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return request;
		}


		@Override
		protected void onPreExecute() {

			// In mode 1 no progress dialog is created by this task.
			if (MyData.ShipFlag_Ex != 1) {

				mProgressDialog = new Dialog(
						ShippingAddressesListActivity.this,
						R.style.theme_dialog_alert);
				mProgressDialog.setContentView(R.layout.window_layout);
				mProgressDialog.show();
			}
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				ToastUtil.show(ShippingAddressesListActivity.this,
						getResources().getString(R.string.not_link_to_the_network));
			}
		}

		@Override
		protected void onPostExecute(String request) {
			// The check is needed because this task may not have shown a dialog of its own.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// res stays -1 when the body is not valid JSON, so that case goes to the failure
			// toast.
			int res = -1;//服务器返回码
			String msg="";
			
			if (request != null) {//判断连接返回的值
				try {
					JSONObject obj = new JSONObject(request);//将json字符串转换为JSONObject对象
					res = obj.optInt("res");//服务器返回码
					msg = obj.optString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				/**判断服务返回的结果*/
				if (res == 0) {//结果为0
					// Marks the chosen row 1 and all others 2, the same values a fresh load would
					// return; the list is not sorted again, so the new default keeps its current
					// position until the next load.
					for (int i = 0; i < data.size(); i++) {
						if (i == _position) {
							data.get(i).setDefa(1);
						} else {
							data.get(i).setDefa(2);
						}
					}
					mShipAddressListAdapter.notifyDataSetChanged();
					// In mode 1 the new default is returned to the caller with the same extras as
					// a default-row tap, except "returnmode".
					if (MyData.ShipFlag_Ex == 1) {
						Intent intent = new Intent();
						intent.putExtra("code", data.get(_position).getCode());
						intent.putExtra("shipid", data.get(_position).getId());
						intent.putExtra("name", data.get(_position).getName());
						intent.putExtra("phone", data.get(_position).getPhone());
						intent.putExtra("address", data.get(_position).getAddress()+data.get(_position)
								.getDetail_address());

						setResult(RESULT_OK, intent);
						finish();
					}

				} else {//其他情况
					ToastUtil.show(ShippingAddressesListActivity.this, msg);
				}
			} else {//无返回值时
				// A null response without the timeout flag shows no message.
				if (MyData.isCONNECTION_TIMEOUT) {//判断传入的是CONNECTION_TIMEOUT(连接超时)，toast请求超时
					ToastUtil.show(getApplicationContext(), getResources()
							.getString(R.string.request_timed_out));
				}
			}
		}
	}
	
	@Override
	public void OnSetBianjiBar(int position) {
	
		MyData.ShipFlag = 2;
		Intent intent1 = new Intent(
				ShippingAddressesListActivity.this,
				AddShipping_ExitAddressesActivity.class);
		// The address id goes to the edit screen, and request code 1 makes a RESULT_OK return
		// reload the list.
		intent1.putExtra("id",data.get(position).getId());
		startActivityForResult(intent1, 1);

	}
	
	@Override
	public void OnSetDeleteBar(final int position) {
		// The id and position are captured when the dialog opens; the confirm button uses these
		// values.
		final String shipId = data.get(position).getId();
		new AlertDialog.Builder(this).setMessage("确定删除此收货地址吗?").setNegativeButton("取消", null)
				.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						new DeleteAddressAsyncTask(shipId, position).execute();
					}
				}).show();
	}

	/** 删除地址 */
	public class DeleteAddressAsyncTask extends AsyncTask<Void, Void, QueRenBean> {
		private String _id;
		private int _position;

		public DeleteAddressAsyncTask(String id, int position) {
			_id = id;
			_position = position;
		}

		@Override
		protected QueRenBean doInBackground(Void... params) {
			try {
				// Deletion sends only the address id, not the uid.
				String request = new QHttpClient().httpGet(AppParameters.getInstance().newDeleteAddress(), "id=" + _id);
				return new Gson().fromJson(request, QueRenBean.class);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(QueRenBean bean) {
			// A null bean covers both network and parse failures.
			if (bean != null && bean.getRes() == 0) {
				ToastUtil.show(ShippingAddressesListActivity.this, "删除成功！");
				// The row is removed locally by position instead of reloading; removing the last
				// row shows the no-data layout.
				data.remove(_position);
				mShipAddressListAdapter.notifyDataSetChanged();
				if (data.size() == 0) {
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtil.show(ShippingAddressesListActivity.this, "删除失败！");
			}
		}
	}
	protected void dialogSetDefault(final int id, final int position) {
		// Reuses the hint_login_dialog layout, hides its image and relabels its two buttons. The
		// content view is set after show() so that the AlertDialog's own layout, installed when it
		// is first shown, does not replace the custom one.
		myHintDialog = new AlertDialog.Builder(ShippingAddressesListActivity.this).create();
		myHintDialog.show();
		myHintDialog.getWindow().setContentView(R.layout.hint_login_dialog);
		myHintDialog.getWindow().findViewById(R.id.hint_dialog_imageView).setVisibility(View.GONE);
		
		((TextView)myHintDialog.getWindow().findViewById(R.id.hint_dialog_title)).setText("确认将该地址设为默认收货地址吗?");
		
		((Button)myHintDialog.getWindow().findViewById(R.id.gologinbutton)).setText("确认");
		((Button)myHintDialog.getWindow().findViewById(R.id.iknowbutton)).setText("取消");
		
		//确认
		myHintDialog.getWindow().findViewById(R.id.gologinbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHintDialog.dismiss();
				if(type==1){
					new SetDefaultAdressAsyncTask(lm.getLoginUserId(), id, position).execute();
				}else{
					// The same uid that loaded the list: the no-login id, or the UnRegistManager uid.
					int nuid = lm.getNoLoginUserId() == -1
							? Integer.parseInt(new UnRegistManager(ShippingAddressesListActivity.this).getUid())
							: lm.getNoLoginUserId();
					new SetDefaultAdressAsyncTask(nuid, id, position).execute();
				}
				
				
			}
		});
		
		//取消
		myHintDialog.getWindow().findViewById(R.id.iknowbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHintDialog.dismiss();
			}
		});
		//如果触摸就关闭
		myHintDialog.setCanceledOnTouchOutside(true);	
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁时取消加载框
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);//调用父类的onActivityResult
		// A cancelled or failed add or edit leaves the current list as it is.
		if (RESULT_OK == resultCode) {//判断结果码
			switch (requestCode) {//判断requestCode
			// Request code 1 is shared by the add and edit screens, so both paths reload the same
			// way as onCreate.
			case 1:
				if (Constance.hasLogin(ShippingAddressesListActivity.this)) {
					new ShipAddressListAsyncTask(1, lm.getLoginUserId()).execute();
				} else {
					String uid;
					if(lm.getNoLoginUserId() == -1){
						UnRegistManager umanager = new UnRegistManager(ShippingAddressesListActivity.this);
						uid = umanager.getUid();
					}else{
						uid = String.valueOf(lm.getNoLoginUserId());
					}
					new ShipAddressListAsyncTask(2, Integer.parseInt(uid)).execute();
				}
				break;

			default:
				break;
			}
		}
	}

}
