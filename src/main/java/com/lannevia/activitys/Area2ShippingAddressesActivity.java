/*
 * Shows the child areas of the entry whose Id and Name arrive in the launching Intent. It uses the
 * same flow as the upper levels: a dialog while a background GET with pid set to the Id runs, Gson
 * parsing into AreaListBean, then a list adapter over its data. The Name extra heads the screen,
 * and tapping it closes the screen. A row tap writes into shared MyData state and, depending on
 * ShipFlag, ends the picker through the earlier levels' result handling.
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

/**
 * Last level of the area picker. A tap stores the chosen name in MyData.qu, then returns to the
 * form chosen by MyData.ShipFlag.
 */
public class Area2ShippingAddressesActivity extends Base1Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView areashiplist;
	private ImageView backBtn;
	private RelativeLayout choose_relativelayout;
	/**
	 * Rows from the last successful load, indexed by position in onItemClick; it must match the
	 * list given to the adapter.
	 */
	private List<AreaListDataBean> listData1;
	private TextView cityName; // 当前选择的市
	private String name = "";
	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_areashippingaddress);

		Intent intent = getIntent();
		String id = intent.getStringExtra("Id");
		// name is assigned before initView, which puts it into the header.
		name = intent.getStringExtra("Name");
		initView();
		// Started after initView so onPostExecute can set the adapter on areashiplist.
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
		case R.id.cityname:
			// Closing here returns to the middle level with no result set, so that level stays
			// open for another pick.
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// This runs before the ShipFlag check, so the name is stored whatever the flag is.
		// Together with MyData.sheng and MyData.shi from the earlier levels, it completes the
		// picked address.
		MyData.qu = listData1.get(position).getName();

		// With ShipFlag 1 (add form) or 2 (edit form) the pick is returned as RESULT_OK through
		// the two earlier levels to the form that opened the picker. For any other value only
		// MyData.qu is set.
		switch (MyData.ShipFlag) {
		case 1:
		case 2:
			// setResult has to come before finish for the previous level's onActivityResult to see
			// RESULT_OK.
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing on destroy keeps the dialog from staying attached after the activity is gone
		// mid-request.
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
			// The query carries only the parent id, e.g. Id "35" becomes "pid=35".
			String urlString = "pid=" + _pid;
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.url_getAreaList(), urlString);
				Gson gson = new Gson();
				mAreaListBean = gson.fromJson(request, AreaListBean.class);
			} catch (Exception e) {

				// Exceptions from the request or from Gson are printed and swallowed; the null
				// result becomes the failure toast in onPostExecute.
				e.printStackTrace();
			}
			return mAreaListBean;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(Area2ShippingAddressesActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();

			// With no network the dialog closes at once and a toast appears, but the task is not
			// cancelled, so doInBackground still runs.
			if (!HttpTools
					.checkNetwork(Area2ShippingAddressesActivity.this.getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(
						Area2ShippingAddressesActivity.this.getApplicationContext(),
						"非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(AreaListBean mAreaListBean) {
			mProgressDialog.dismiss();

			if (mAreaListBean != null) {
				// A res of 1 is handled as an error: the server's msg is toasted and no list is
				// shown.
				if (mAreaListBean.getRes() == 1) {
					Toast.makeText(
							Area2ShippingAddressesActivity.this.getApplicationContext(),
							mAreaListBean.getMsg(), Toast.LENGTH_SHORT).show();
					return;
				} else {
					initListView(mAreaListBean.getData());
					// Both the adapter and listData1 get the same list, which keeps row positions
					// and beans in step.
					listData1 = mAreaListBean.getData();
				}
			} else {
				// Null means the request threw or nothing was parsed. A timeout toast appears if
				// MyData.isCONNECTION_TIMEOUT is set, otherwise a general failure toast.
				if (MyData.isCONNECTION_TIMEOUT) {
					ToastUtil.show(Area2ShippingAddressesActivity.this
							.getApplicationContext(), "网络请求超时，请稍后再试!");
				} else {
					ToastUtil.show(Area2ShippingAddressesActivity.this
							.getApplicationContext(), "获取地区列表失败，请稍后再试!");
				}
			}
		}
	}
}
