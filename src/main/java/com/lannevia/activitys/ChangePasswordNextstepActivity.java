/*
 * Takes a new password and its confirmation, checks both locally, then posts them with the
 * logged-in user id. On a zero result it clears the login flag and stored login, disconnects
 * RongIM and clears the receipt model's save flag. When Constance.hasLogin then reports no login,
 * it opens LoginActivity and finishes. The progress dialog field is shared by the task and
 * onDestroy, and analytics events are reported for the save and back buttons and when the page
 * stops.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.LoginBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.model.ReceiptMessageModel;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.ToastUtil;

import io.rong.imkit.RongIM;

import org.json.JSONObject;

/**
 * 修改密码下一步
 */
public class ChangePasswordNextstepActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImageView;
	private EditText shurumimaEditText;
	private EditText querenmimaEditText;
	private Button commitBtn;
	private Dialog mProgressDialog;
	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;
	private LoginManager lm;
	/**
	 * Shared receipt-message model whose save flag is turned off after a successful change.
	 */
	private ReceiptMessageModel mReceiptMessageModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword_nextstep);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		mReceiptMessageModel = ReceiptMessageModel.getInstance();
		lm = new LoginManager(this);
		shurumimaEditText = (EditText) findViewById(R.id.shurumima_edit);
		querenmimaEditText = (EditText) findViewById(R.id.querenmima_edit);
		commitBtn = (Button) findViewById(R.id.commitBtn);
		commitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.commitBtn:
			// Both inputs are trimmed, so leading or trailing spaces neither count toward the
			// length nor cause a mismatch.
			String _shuru = shurumimaEditText.getText().toString().trim();
			String _queren = querenmimaEditText.getText().toString().trim();

			// Checks run in order and stop at the first failure: new password empty, length
			// outside 6 to 16 inclusive, confirmation empty, then mismatch. A 5-character password
			// is rejected and a 16-character one passes. The analytics event is reported whatever
			// the outcome.
			if (_shuru.equals("")) {
				Toast.makeText(getApplicationContext(), "请您输入新密码", 1000).show();
			} else if (_shuru.length() < 6 || _shuru.length() > 16) {
				Toast.makeText(getApplicationContext(), "密码长度在6-16位之间", 1000)
						.show();
			} else if (_queren.equals("")) {
				Toast.makeText(getApplicationContext(), "请您确认新密码", 1000).show();
			} else if (!_shuru.equals(_queren)) {
				Toast.makeText(getApplicationContext(), "新密码和确认新密码不一致", 1000)
						.show();
			} else {
				new ChangePasswordAsyncTask(_shuru, _queren).execute();
			}

			// 自定义事件
			drivs.drivAction(DrivServerCustomID.PAGE_MODIFY_ID,
					DrivServerCustomID.BTN_MODIFY_KEEP,
					DrivServerCustomID.PAGE_MODIFY_URL,
					DrivServerContents.MODIFY_BTN_KEEP);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog the task may still be showing when the activity is destroyed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/** 自定义事件返回 **/
	public void back_onClick(View view) {
		drivs.drivAction(DrivServerCustomID.PAGE_MODIFY_ID,
				DrivServerCustomID.BTN_MODIFY_BACK,
				DrivServerCustomID.PAGE_MODIFY_URL,
				DrivServerContents.MODIFY_BTN_BACK);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 自定义事件 离开页面
		drivupda.drivUpadta(DrivServerCustomID.PAGE_MODIFY_URL);
	}

	private class ChangePasswordAsyncTask extends
			AsyncTask<Void, Void, LoginBean> {
		private String _nowpass;
		private String _rnowpass;

		public ChangePasswordAsyncTask(String nowpass, String rnowpass) {
			_nowpass = nowpass;
			_rnowpass = rnowpass;
		}

		@Override
		protected LoginBean doInBackground(Void... params) {
			// Sends uid, nowpass and rnowpass as JSON in a form field named parm; any exception
			// returns null.
			JSONObject json = new JSONObject();
			LoginBean mLoginBean = null;
			try {
				json.put("uid", lm.getLoginUserId());
				json.put("nowpass", _nowpass);
				json.put("rnowpass", _rnowpass);
				String request = HttpUtil.doPost(AppParameters.getInstance()
						.url_getChangePasswore(), "parm", json.toString());
				Gson gson = new Gson();
				mLoginBean = gson.fromJson(request, LoginBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mLoginBean;
		}

		protected void onPreExecute() {
			mProgressDialog = new Dialog(ChangePasswordNextstepActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(LoginBean mLoginBean) {
			mProgressDialog.dismiss();
			if (mLoginBean != null) {
				if (mLoginBean.getRes() == 0) {
					// Clears the success flag before the stored login is deleted, so the login
					// state is reset before the messaging session is dropped.
					lm.setLoginSuccess(false);
					Toast.makeText(getApplicationContext(), "修改密码成功!",
							Toast.LENGTH_SHORT).show();
					// 刪除登录标记
					lm.delete();
					// 退出融云
					if (RongIM.getInstance() != null) {
						RongIM.getInstance().disconnect(false);
					}

					mReceiptMessageModel.setSave(false);
					// Only when no login remains does it set MyData.whoToLogin to 1 and
					// MyData.LoginToHome to 2 and move to the login screen; otherwise this screen
					// stays open.
					if (!Constance.hasLogin(ChangePasswordNextstepActivity.this)) {
						MyData.whoToLogin = 1;
						MyData.LoginToHome = 2;
						Intent i = new Intent(
								ChangePasswordNextstepActivity.this,
								LoginActivity.class);
						startActivityForResult(i, 0);
						finish();
					}

				} else {
					// Any non-zero result shows a fixed failure message rather than the server's
					// text.
					Toast.makeText(getApplicationContext(), "修改密码失败!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result shows a message only when the timeout flag is set; otherwise it
				// fails without any toast.
				if(MyData.isCONNECTION_TIMEOUT){
					ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
				}
			}
		}
	}

}
