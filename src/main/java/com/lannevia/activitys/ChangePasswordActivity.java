/*
 * Verifies the logged-in user by an SMS code before a password change. On creation a background
 * task looks up the account's phone number by user id and shows it masked. The code button
 * requests a code for that number and starts a 90-second countdown: a Timer posts ticks to a
 * main-thread Handler, which disables the button until the count reaches zero. The next button
 * sends the phone and the entered code; a zero result opens the next-step screen and closes this
 * one. All three tasks share the one progress dialog field, and analytics events are reported for
 * each button and when the page stops.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.LoginBean;
import com.lannevia.beans.PwBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 修改密码验证
 */
public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	/** 电话 号码 **/
	private TextView username_et;
	/** 验证码 **/
	private Button YazhmaBtn;
	private EditText yzm_edit;
	private Button nextBtn;
	/** 返回 **/
	private ImageView backBtn;
	private Dialog mProgressDialog;

	/**
	 * Phone number from the account lookup; it stays null until that lookup succeeds, and while it
	 * is null the code button only shows a toast.
	 */
	private String numphone;

	/**
	 * Countdown timer; each code request cancels the previous one and creates a new one.
	 */
	private Timer timer;

	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;
	private LoginManager lm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		lm = new LoginManager(this);

		// The lookup's onPostExecute runs on the main thread after onCreate returns, so
		// username_et is already bound when the result arrives.
		new ChangePasswordAsyncTask().execute();

		username_et = (TextView) findViewById(R.id.username_et);
		YazhmaBtn = (Button) findViewById(R.id.yzm_img);
		YazhmaBtn.setOnClickListener(this);

		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		yzm_edit = (EditText) findViewById(R.id.yzm_edit);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.yzm_img:// 获取验证码
			// Blocks the code request until the account lookup has filled numphone.
			if (numphone == null) {
				Toast.makeText(getApplicationContext(), "正在获取账号信息，请稍后再试!",
						Toast.LENGTH_SHORT).show();
				break;
			}
			new GetYzmAsyncTask(numphone).execute();
			// Cancels any running countdown so that two timers never post ticks to the same
			// handler.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {// 使用Timer
				// Post-decrement means the first tick sends 90, the next 89, and the 91st tick
				// sends 0, which resets the button.
				int i = 90;

				@Override
				public void run() {

					Message msg = new Message();
					msg.what = i--;
					handler.sendMessage(msg);
				}
			};
			// The first tick fires one second after scheduling, then one fires every second.
			timer.schedule(timerTask, 1000, 1000);
			// 自定义事件
			drivs.drivAction(DrivServerCustomID.PAGE_MODIFYAUTH_ID,
					DrivServerCustomID.BTN_MODIFYAUTH_YZM,
					DrivServerCustomID.PAGE_MODIFYAUTH_URL,
					DrivServerContents.MODIFYAUTH_BTN_YZM);
			break;
		case R.id.nextBtn:
			// A blank code only shows a toast; the analytics event below is reported either way.
			if (yzm_edit.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "请输入验证码！",
						Toast.LENGTH_SHORT).show();
			} else {
				new XiaYiBuAsyncTask(numphone, yzm_edit.getText().toString()
						.trim()).execute();
			}
			// 自定义事件
			drivs.drivAction(DrivServerCustomID.PAGE_MODIFYAUTH_ID,
					DrivServerCustomID.BTN_MODIFYAUTH_NEXT,
					DrivServerCustomID.PAGE_MODIFYAUTH_URL,
					DrivServerContents.MODIFYAUTH_BTN_NEXT);
			break;
		default:
			break;
		}

	}

	/**
	 * New Handler to Post back on to the Main Thread
	 */
	Handler handler = new Handler() {
		// Created on the main thread, this handler updates the button there: any positive count
		// shows the seconds left and keeps the button unclickable, and 0 restores the label and
		// click.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what > 0) {
				YazhmaBtn.setText(msg.what + "秒后重试");
				YazhmaBtn.setClickable(false);
			} else {
				YazhmaBtn.setText("获取验证码");
				YazhmaBtn.setClickable(true);
				// Stops the timer at zero so that no negative counts are posted.
				timer.cancel();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so it does not keep posting to a destroyed activity.
		if (timer != null) {
			timer.cancel();
		}
		// Dismisses a dialog a task may still be showing, so its window is not left attached to a
		// finished activity.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/** 自定义事件 返回 **/
	public void back_onClick(View view) {
		drivs.drivAction(DrivServerCustomID.PAGE_MODIFYAUTH_ID,
				DrivServerCustomID.BTN_MODIFYAUTH_BACK,
				DrivServerCustomID.PAGE_MODIFYAUTH_URL,
				DrivServerContents.MODIFYAUTH_BTN_BACK);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 自定义事件 离开页面
		drivupda.drivUpadta(DrivServerCustomID.PAGE_MODIFYAUTH_URL);
	}

	/** 获取验证码 **/
	private class GetYzmAsyncTask extends AsyncTask<Void, Void, LoginBean> {
		private String _phone;

		public GetYzmAsyncTask(String phone) {
			_phone = phone;
		}

		@Override
		protected LoginBean doInBackground(Void... params) {
			JSONObject json = new JSONObject();
			LoginBean mLoginBean = null;
			try {
				json.put("phone", _phone);
				json.put("type", "2");
				String request = HttpUtil.doPost(AppParameters.getInstance()
						.url_getYzm(), "parm", json.toString());
				Gson gson = new Gson();
				mLoginBean = gson.fromJson(request, LoginBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mLoginBean;
		}

		protected void onPreExecute() {
			mProgressDialog = new Dialog(ChangePasswordActivity.this,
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
				// Res 0 means the code was sent. Any other value shows the server's message and
				// stops the countdown, so the user can ask again at once.
				if (mLoginBean.getRes() == 0) {
					Toast.makeText(getApplicationContext(), "验证码已发送，请查收！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),
							mLoginBean.getMsg(), Toast.LENGTH_SHORT).show();
					if (timer != null) {
						timer.cancel();
					}
					YazhmaBtn.setText("获取验证码");
					YazhmaBtn.setClickable(true);
				}
			} else {
				// A null result uses MyData.isCONNECTION_TIMEOUT to choose between the timeout
				// message and the generic failure message; either way the countdown is reset.
				if(MyData.isCONNECTION_TIMEOUT){
					ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
				} else {
					ToastUtil.show(getApplicationContext(), "获取验证码失败，请稍后再试!");
				}
				if (timer != null) {
					timer.cancel();
				}
				YazhmaBtn.setText("获取验证码");
				YazhmaBtn.setClickable(true);
			}
		}
	}

	/***************
	 * 修改密码（验证后下一步）
	 * 
	 * */
	private class XiaYiBuAsyncTask extends AsyncTask<Void, Void, PwBean> {
		private String _code;
		private String _phone;

		public XiaYiBuAsyncTask(String phone, String code) {
			_code = code;
			_phone = phone;
		}

		@Override
		protected PwBean doInBackground(Void... params) {

			QHttpClient http = new QHttpClient();

			PwBean mpwBean = null;
			// Phone and code travel as a query string passed to httpGet, e.g. phone=X&code=Y.
			String urlString = "phone=" + _phone + "&code=" + _code;
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.url_getChangePasswore2(), urlString);
				Gson gson = new Gson();
				mpwBean = gson.fromJson(request, PwBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mpwBean;
		}

		protected void onPreExecute() {
			mProgressDialog = new Dialog(ChangePasswordActivity.this,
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
		protected void onPostExecute(PwBean mpwBean) {
			mProgressDialog.dismiss();
			if (mpwBean != null) {
				// On success this screen finishes after starting the next step, so Back does not
				// return to it.
				if (mpwBean.getRes() == 0) {
					Intent intent = new Intent(ChangePasswordActivity.this,
							ChangePasswordNextstepActivity.class);
					startActivity(intent);
					finish();
				} else {
					// A non-zero result keeps the user here with the server's message, and the
					// code can be entered again.
					Toast.makeText(getApplicationContext(), mpwBean.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if(MyData.isCONNECTION_TIMEOUT){
					ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
				} else {
					ToastUtil.show(getApplicationContext(), "验证失败，请稍后再试!");
				}
			}
		}
	}

	/*******************
	 * 获取账号
	 * 
	 * */
	private class ChangePasswordAsyncTask extends
			AsyncTask<Void, Void, PwBean> {

		public ChangePasswordAsyncTask() {
		}

		@Override
		protected PwBean doInBackground(Void... params) {

			QHttpClient http = new QHttpClient();

			PwBean mpwBean = null;
			// The account is looked up by the logged-in user id only.
			String str = "uid=" + lm.getLoginUserId();
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.url_getChangePasswore1(), str);
				Gson gson = new Gson();
				mpwBean = gson.fromJson(request, PwBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mpwBean;
		}

		protected void onPreExecute() {
			mProgressDialog = new Dialog(ChangePasswordActivity.this,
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
		protected void onPostExecute(PwBean mpwBean) {
			mProgressDialog.dismiss();
			if (mpwBean != null) {
				if (mpwBean.getRes() == 0) {
					// Only a zero result sets numphone; a failed lookup leaves it null, so
					// requesting a code stays blocked.
					numphone = mpwBean.getPhone();
					// Only 11-digit numbers are masked and shown, e.g. 12345678901 becomes
					// 123****8901. For other lengths numphone is still stored but the text view is
					// not changed.
					if (numphone.length() == 11) {
						String num = numphone;
						num = num.substring(0, 3) + "****"
								+ numphone.substring(7);
						username_et.setText(num);
					}
				}
			} else {
				if(MyData.isCONNECTION_TIMEOUT){
					ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
				} else {
					ToastUtil.show(getApplicationContext(), "获取账号信息失败，请稍后再试!");
				}
			}
		}
	}
}
