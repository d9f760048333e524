/*
 * Middle level of the area picker. It reads the parent entry's Id and Name from the launching
 * Intent, shows the name in a header, and loads that parent's child areas with a background
 * request keyed by pid. A tapped row stores its name in MyData.shi and opens
 * Area2ShippingAddressesActivity with that row's Id and Name, then waits for a result. When the
 * next level reports RESULT_OK, this screen passes RESULT_OK on and closes, so the picker unwinds
 * back to the screen that started it. Only the task's success path fills the list and listData1.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.adapters.AreaAddressListAdapter;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.AreaListBean;
import com.lannevia.beans.AreaListDataBean;
import com.lannevia.model.MyData;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;

import java.util.List;

public class Area1ShippingAddressesActivity extends Base1Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView areashiplist;
	private ImageView backBtn;
	private RelativeLayout choose_relativelayout;
	/**
	 * Holds the rows from the last successful load. onItemClick indexes it by position, so it must
	 * stay the same list the adapter shows.
	 */
	private List<AreaListDataBean> listData1;
	private TextView cityName;
	private String name = "";
	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_areashippingaddress);

		Intent intent = getIntent();
		String id = intent.getStringExtra("Id");
		// name must be set before initView, which copies it into the header TextView.
		name = intent.getStringExtra("Name");
		initView();
		// The request starts after initView because onPostExecute fills areashiplist.
		new AreaShippingAddressesAsyncTask(id).execute();
	}

	public void initView() {
		this.areashiplist = (ListView) findViewById(R.id.area_address_list);
		this.areashiplist.setOnItemClickListener(this);
		this.cityName = (TextView) findViewById(R.id.cityname);
		this.cityName.setText(name);
		this.cityName.setOnClickListener(this);
	}

	public void initListView(List<AreaListDataBean> mlistData) {
		AreaAddressListAdapter mAreaAddressListAdapter = new AreaAddressListAdapter(
				this, mlistData);

		areashiplist.setAdapter(mAreaAddressListAdapter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The header shows the parent's name. Tapping it closes this level without a result,
		// returning to the previous list.
		case R.id.cityname:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		String name = listData1.get(position).getName();
		String id = listData1.get(position).getId();
		// The name is kept in MyData.shi for later screens. The id and name are passed on so the
		// next level loads this entry's children. This screen is not finished, so back returns
		// here; a finished pick comes back as RESULT_OK.
		MyData.shi = listData1.get(position).getName();
		Intent intent = new Intent(Area1ShippingAddressesActivity.this,
				Area2ShippingAddressesActivity.class);
		intent.putExtra("Id", id);
		intent.putExtra("Name", name);
		// Request code 1 is not checked in onActivityResult, so only the result code decides
		// whether this screen closes.
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 下一级已选完地区：把结果交回上一级
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity when the screen closes
		// during a request.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/** 返回按钮 */
	public void back_onClick(View v) {
		finish();
	}

	public class AreaShippingAddressesAsyncTask extends
			AsyncTask<Void, Void, AreaListBean> {

		private String _pid;

		public AreaShippingAddressesAsyncTask(String pid) {
			_pid = pid;
		}

		@Override
		protected AreaListBean doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			AreaListBean mAreaListBean = null;
			// The query is just the parent id, e.g. an Id extra of "12" gives "pid=12".
			String urlString = "pid=" + _pid;
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.url_getAreaList(), urlString);
				Gson gson = new Gson();
				mAreaListBean = gson.fromJson(request, AreaListBean.class);
			} catch (Exception e) {

				// Any network or parse exception is swallowed, and the null result is then treated
				// in onPostExecute as a failed load.
				e.printStackTrace();
			}
			return mAreaListBean;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(Area1ShippingAddressesActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			// The dialog is shown first and dismissed at once when there is no network.
			// doInBackground still runs, so the request is attempted anyway and its outcome is
			// handled in onPostExecute.
			if (!HttpTools
					.checkNetwork(Area1ShippingAddressesActivity.this.getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(
						Area1ShippingAddressesActivity.this.getApplicationContext(),
						"非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPostExecute(AreaListBean mAreaListBean) {
			mProgressDialog.dismiss();

			if (mAreaListBean != null) {
				// A res of 1 counts as an error. The server's msg is shown and the list stays
				// unset.
				if (mAreaListBean.getRes() == 1) {
					Toast.makeText(
							Area1ShippingAddressesActivity.this.getApplicationContext(),
							mAreaListBean.getMsg(), Toast.LENGTH_SHORT).show();
					return;
				} else {
					initListView(mAreaListBean.getData());
					// The adapter and listData1 get the same list, so a row's position maps
					// straight to its bean in onItemClick.
					listData1 = mAreaListBean.getData();
				}
			} else {
				// Null means the request threw or nothing was parsed. A timeout toast appears if
				// MyData.isCONNECTION_TIMEOUT is set, otherwise a general failure toast.
				if (MyData.isCONNECTION_TIMEOUT) {
					ToastUtil.show(Area1ShippingAddressesActivity.this
							.getApplicationContext(), "网络请求超时，请稍后再试!");
				} else {
					ToastUtil.show(Area1ShippingAddressesActivity.this
							.getApplicationContext(), "获取地区列表失败，请稍后再试!");
				}
			}
		}
	}
}
