/*
 * Shows the logged-in user's recommend code and links to two lists filtered by it. onCreate starts
 * GetReCodeAsyncTask, which issues a GET with the user id. The task parses the JSON reply with
 * Gson and writes the code into tvCode. enterStoreList and enterCustormerList read that text and
 * open RecommendedActivity with tag 2 or 1; while the text is empty they do nothing. The back
 * handlers, both list buttons and onStop each pass this page's tracking constants to the
 * DrivServer objects.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.RecommendCode;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;

public class RecommendActivity extends BaseActivity {

	private Dialog mProgressDialog;
	/**
	 * Holds the fetched code. Its text is the only source the list buttons read, so it stays empty
	 * until a fetch succeeds.
	 */
	private TextView tvCode;

	private DrivServerTheme drivs;// 行为监控
	private DrivServerUpdata drivupda;// 行为监控

	@Override
	protected void onStop() {
		super.onStop();
		// 行为监控
		drivupda.drivUpadta(DrivServerCustomID.PAGE_MYRECOMMEND_URL);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		findViewById(R.id.recommend_info_linearlayout).setBackgroundColor(
				Color.WHITE);
		tvCode = (TextView) findViewById(R.id.tv_my_recommend);
		new GetReCodeAsyncTask().execute();
	}

	public void btnBack(View v) {
		// 行为监控
		drivs.drivAction(DrivServerCustomID.PAGE_MYRECOMMEND_ID,
				DrivServerCustomID.BTN_MYRECOMMEND_BACK,
				DrivServerCustomID.PAGE_MYRECOMMEND_URL,
				DrivServerContents.MYRECOMMEND_BTN_BACK);
		this.finish();
	}

	public void back_onClick(View v) {
		// 行为监控
		drivs.drivAction(DrivServerCustomID.PAGE_MYRECOMMEND_ID,
				DrivServerCustomID.BTN_MYRECOMMEND_BACK,
				DrivServerCustomID.PAGE_MYRECOMMEND_URL,
				DrivServerContents.MYRECOMMEND_BTN_BACK);
		this.finish();
	}

	public void enterStoreList(View v) {
		String recode = tvCode.getText().toString();
		// Nothing happens until the code has loaded, so a failed or pending fetch leaves the
		// button inert.
		if (recode != null && !recode.equals("")) {
			Intent intent = new Intent(RecommendActivity.this,
					RecommendedActivity.class);
			intent.putExtra("tag", 2);
			intent.putExtra("recode", recode);
			startActivity(intent);
			// 行为监控
			drivs.drivAction(DrivServerCustomID.PAGE_MYRECOMMEND_ID,
					DrivServerCustomID.BTN_MYRECOMMEND_SHOP,
					DrivServerCustomID.PAGE_MYRECOMMEND_URL,
					DrivServerContents.MYRECOMMEND_BTN_SHOP);
		}
	}

	public void enterCustormerList(View v) {
		String recode = tvCode.getText().toString();
		if (recode != null && !recode.equals("")) {
			Intent intent = new Intent(RecommendActivity.this,
					RecommendedActivity.class);
			intent.putExtra("tag", 1);
			intent.putExtra("recode", recode);
			startActivity(intent);
			// 行为监控
			drivs.drivAction(DrivServerCustomID.PAGE_MYRECOMMEND_ID,
					DrivServerCustomID.BTN_MYRECOMMEND_MJ,
					DrivServerCustomID.PAGE_MYRECOMMEND_URL,
					DrivServerContents.MYRECOMMEND_BTN_MJ);
		}
	}

	/**
	 * Runs on a background thread, with the progress dialog shown and hidden around it on the UI
	 * thread.
	 */
	private class GetReCodeAsyncTask extends
			AsyncTask<Void, Void, RecommendCode> {

		@Override
		protected RecommendCode doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			RecommendCode reCode = null;
			LoginManager lm = new LoginManager(RecommendActivity.this);
			String id = String.valueOf(lm.getLoginUserId());
			// The query is just the user id, e.g. user 42 gives "id=42".
			String urlString = "id=" + id;
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.getRecommendCode(), urlString);
				Gson gson = new Gson();
				reCode = gson.fromJson(request, RecommendCode.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return reCode;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(RecommendActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			// Without a network the dialog is dismissed and a toast shown, yet doInBackground
			// still runs afterward.
			if (!HttpTools
					.checkNetwork(RecommendActivity.this.getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(RecommendActivity.this.getApplicationContext(),
						"非常抱歉，您尚未链接网络!", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPostExecute(RecommendCode result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// A null result only dismisses the dialog; a non-zero res shows "获取失败"; res 0 fills in
			// the code.
			if (result != null) {
				if (result != null && result.getRes() == 0) {
					tvCode.setText(result.getRecode());
				} else {
					ToastUtil.show(RecommendActivity.this, "获取失败");
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed here so its window does not outlive the activity if the task is
		// still pending.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

}
