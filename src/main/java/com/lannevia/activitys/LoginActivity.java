/*
 * Lets the user sign in with a phone number and password, and routes the app onward once the
 * server accepts them. login_onClick checks the fields and starts LoginAsyncTask, which posts the
 * credentials off the main thread and parses the reply into a LoginBean. onPostExecute passes that
 * bean to Logins, which stores the session through LoginManager and then either closes this screen
 * or opens MainTabActivity, depending on MyData.LoginToHome. The static main-tab Handler is shared
 * with whichever screen registered it, and MyData flags carry the outcome back to the caller.
 */
package com.lannevia.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.LoginBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UniqueCode;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity {
	private ImageView backImg;
	private EditText username_text, password_text;
	private Button myloginBtn;
	private TextView mForgetPwd,register;
	/**
	 * Supplies the saved user name to prefill and stores the session once login succeeds.
	 */
	private LoginManager lm;
	private Button mRegister;
	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;
	/**
	 * Created anew in each onPreExecute, so it refers only to the latest request's dialog.
	 */
	private Dialog mProgressDialog;

	private TextView forgetpwdBtn;
	private static final int FORGETPASS=1;
	private static final int REGISTER=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		lm = new LoginManager(this);
		drivs=new DrivServerTheme(this);
		drivupda=new DrivServerUpdata(this);
		initView();
	}

	private void initView() {
		mForgetPwd=(TextView)findViewById(R.id.forgetpwd);
		// The same view is looked up again as forgetpwdBtn below and underlined a second time.
		mForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);;
		mRegister=(Button)findViewById(R.id.register);
		username_text = (EditText) findViewById(R.id.username_edit);
		// Prefills the last stored user name so a returning user only needs to type the password.
		if(lm.getUserName()!=null){
			username_text.setText(lm.getUserName());
		}
		password_text = (EditText) findViewById(R.id.password_edit);
		forgetpwdBtn = (TextView) findViewById(R.id.forgetpwd);
		forgetpwdBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every stop, whether the user logged in, backed out or opened another screen.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_LOGIN_URL);
	}
	/**
	 * Handles the parsed server reply; a res of 0 means success, and any other value shows the
	 * server's msg text and keeps the screen open.
	 */
	public void Logins(String username, LoginBean mLoginBean) {
		if(mLoginBean.getRes()==0){
			String uid="";
			// Both branches produce the same text, so uid is just getNoLoginUserId() turned into a
			// string and parsed back to an int for lm.login.
			if(lm.getNoLoginUserId()==-1){
				uid=String.valueOf(lm.getNoLoginUserId());
			}else{
				uid=String.valueOf(lm.getNoLoginUserId());
			}

			lm.login(username, Integer.parseInt(uid), mLoginBean.getUser_id(), mLoginBean.getNickname(),mLoginBean.getRecode(),mLoginBean.getHeadimage(),mLoginBean.getToken(), mLoginBean.getAppkey());
			lm.saveRongInfo(mLoginBean.getRongIM());
			lm.setLoginSuccess(true);
			setResult(RESULT_OK);
			drivs.drivAction(DrivServerCustomID.PAGE_LOGIN_SUCCESS, DrivServerCustomID.NORMAL, DrivServerCustomID.PAGE_LOGIN_SUCCESS_URL, DrivServerContents.LOGIN_SUCCESS_CONTENT);
			// The push SDK is initialised only after a successful login, with the application
			// context so it does not hold this activity.
			PushManager.getInstance().initialize(this.getApplicationContext());
			/**
			 * 发送连接融云的广播
			 */
			sendBroadcast(new Intent().setAction("connect_rong"));
			// Value 1 returns to the calling screen with isResultOk set to true, and value 2 opens
			// MainTabActivity. Any other value leaves this screen open and only shows the success
			// toast.
			switch (MyData.LoginToHome){
				case 1:
					setResult(RESULT_OK);
					MyData.isResultOk=true;
					// Message 0 goes to whatever Handler was last passed to
					// registerMainTabHandler.
					getMainTabHandler().sendEmptyMessage(0);
					finish();
					break;
				case 2:
					Intent intent = new Intent(LoginActivity.this,MainTabActivity.class);
					getMainTabHandler().sendEmptyMessage(0);
					startActivity(intent);
					finish();
					break;
			}
			ToastUtil.show(getApplicationContext(), "登录成功");
		}else{
			Toast.makeText(getApplicationContext(), mLoginBean.getMsg(),Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Static, so it outlives any single LoginActivity and is shared by all instances until another
	 * registration replaces it.
	 */
	private static Handler mainTabHandler;
	public static Handler getMainTabHandler() {
		return mainTabHandler;
	}
	public static void registerMainTabHandler(Handler mainTabHandler) {
		LoginActivity.mainTabHandler = mainTabHandler;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res;
		// The back key is always consumed here (res is true), so when whoToLogin is neither 1 nor
		// 2 pressing back does nothing visible.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			// Tells the caller that login did not complete, even though the result code is
			// RESULT_OK.
			MyData.isResultOk=false;
			switch (MyData.whoToLogin) {
				case 1:

					finish();
					break;
				case 2:

					finish();
					break;
				default:
					break;
			}
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here stops a still-showing dialog from outliving the window it was attached
		// to.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void login_onClick(View v) {

		// Both fields are trimmed, so input made only of spaces counts as empty and no request is
		// sent.
		if (username_text.getText().toString().trim().equals("")
				|| password_text.getText().toString().trim().equals("")) {
			ToastUtil.show(getApplicationContext(), "手机号或密码不能为空！");
		} else {
			new LoginAsyncTask(username_text.getText().toString().trim(),
					password_text.getText().toString().trim()).execute();
		}
		// This call runs on every tap, whether or not a request was started.
		drivs.drivAction(DrivServerCustomID.PAGE_LOGIN_ID, DrivServerCustomID.BTN_LOGIN,DrivServerCustomID.PAGE_LOGIN_URL, DrivServerContents.LOGIN_BTN_LOGIN);
	}

	public void forgetpwd_onClick(View v){
		drivs.drivAction(DrivServerCustomID.PAGE_LOGIN_ID, DrivServerCustomID.BTN_FORGET,DrivServerCustomID.PAGE_LOGIN_URL, DrivServerContents.LOGIN_BTN_FORGET);
		Intent intent = new Intent(LoginActivity.this,
				ForgetPwdActivity.class);
		startActivityForResult(intent,FORGETPASS);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from registration closes this screen; results from
		// ForgetPwdActivity are ignored.
		if(resultCode==RESULT_OK){
			switch (requestCode){
				case REGISTER:
					finish();
					break;
			}
		}
	}

	public void register_onClick(View v){

		drivs.drivAction(DrivServerCustomID.PAGE_LOGIN_ID, DrivServerCustomID.BTN_LOGIN_REGISTER,DrivServerCustomID.PAGE_LOGIN_URL, DrivServerContents.LOGIN_BTN_REGISTER);
		Intent intent = new Intent(LoginActivity.this,
				RegisterActivity.class);
		startActivityForResult(intent,REGISTER);
	}



	public void back_onClick(View v){
		setResult(RESULT_OK);
		MyData.isResultOk=false;
		switch (MyData.whoToLogin) {
			case 1:
				drivs.drivAction(DrivServerCustomID.PAGE_LOGIN_ID, DrivServerCustomID.BTN_LOGIN_BACK,DrivServerCustomID.PAGE_LOGIN_URL, DrivServerContents.LOGIN_BTN_BACK);
				finish();
				break;
			case 2:
				drivs.drivAction(DrivServerCustomID.PAGE_LOGIN_ID, DrivServerCustomID.BTN_LOGIN_BACK,DrivServerCustomID.PAGE_LOGIN_URL, DrivServerContents.LOGIN_BTN_BACK);
				finish();
				break;
			default:
				break;
		}
	}
	/**
	 * 登录异步请求
	 *
	 */
	private class LoginAsyncTask extends AsyncTask<Void, Void, LoginBean> {

		private String _userName;
		private String _password;

		public LoginAsyncTask(String userName, String password) {
			_userName = userName;
			_password = password;
		}

		@Override
		protected LoginBean doInBackground(Void... params) {
			JSONObject json = new JSONObject();
			LoginBean mLoginBean = null;
			try {
				int imeiid = (new UniqueCode(LoginActivity.this)).getCode();
				// A code of -1 means none is available, so the imeiid key is left out of the
				// request.
				if (imeiid != -1) {
					json.put("imeiid", imeiid);
				}

				json.put("username", _userName);
				json.put("pass", _password);



				// The whole JSON object is sent as the single form field "parm".
				String request = HttpUtil.doPost(AppParameters.getInstance()
						.newLogin(), "parm", json.toString());
				Gson gson = new Gson();
				mLoginBean = gson.fromJson(request, LoginBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mLoginBean;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(LoginActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			// When offline the dialog is dismissed and a toast shown, but the task still goes on
			// to doInBackground.
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(LoginBean mLoginBean) {
			// Dismissed first so the dialog closes on success and on failure alike.
			mProgressDialog.dismiss();
			if (mLoginBean != null) {
				Logins(_userName, mLoginBean);
			} else {
				// A null result shows a timeout message when the timeout flag is set and a general
				// failure message otherwise.
				if (MyData.isCONNECTION_TIMEOUT) {
					ToastUtil
							.show(getApplicationContext(), "网络请求超时，请稍后再试!");
				} else {
					ToastUtil
							.show(getApplicationContext(), "登录失败，请稍后再试!");
				}
			}
		}
	}
}
