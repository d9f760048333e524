/*
 * Shows and edits the signed-in user's profile (nickname, phone, sex, birth date) and offers
 * sign-out and a link to password change. onCreate builds the views and then starts
 * GetUserInfoAsyncTask, which fetches the profile by the login user id and fills the views. Each
 * edit starts an AccountAsyncTask that posts the user id with one changed field: nickname from a
 * confirm dialog, sex from the radio group, or birth from a three-wheel date picker. Both task
 * types share mProgressDialog and the birth field, and isModificationNickname becomes the result
 * code when the user leaves.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.GetUserInfo;
import com.lannevia.beans.LoginBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.model.ReceiptMessageModel;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.CheckTools;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.ToastUtil;
import com.lannevia.views.wheelview.OnWheelScrollListener;
import com.lannevia.views.wheelview.WheelView;
import com.lannevia.views.wheelview.adapter.NumericWheelAdapter;

import io.rong.imkit.RongIM;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 
 * 
 * @ClassName: AccountSettingsActivity
 * 
 * @Description:(账户设置)
 * 
 */
public class AccountSettingsActivity extends BaseActivity implements
		OnClickListener {
	private Button xiugaiBtn, tuichuBtn, xiugaimima_btn;
	private EditText nicEdit;
	/**
	 * Request code for the LoginActivity started on sign-out, also stored in MyData.LoginToHome;
	 * onActivityResult matches on it.
	 */
	protected static final int FROM_ACCOUNT_SETTING = 2;
	private LoginManager lm;

	private TextView nicText, dianhua_text, bri_text, butomm_title;// 昵称,电话
	private AlertDialog nichengDialog;

	/**
	 * Birth string from the fetched profile, or the string sent by a successful birth update; the
	 * picker parses it at fixed positions, so "1990年05月03日" gives year 1990, month 05, day 03.
	 */
	private String birth;// 出生日期
	private String nicheng = "", dianhua = "";
	/**
	 * Shown in onPreExecute and dismissed in onPostExecute of either task; the field holds the
	 * dialog of the most recently started task.
	 */
	private Dialog mProgressDialog;
	private ImageView backBtn;
	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;
	private ReceiptMessageModel mReceiptMessageModel;
	public AlertDialog myHintExitDialog = null;

	private RadioButton xb_nan, xb_nv;// 性别

	/**
	 * Date the picker opens on, with a 1-based month.
	 */
	private int curYear, curMonth, curDate;

	/**
	 * Date read from the wheels by the scroll listener; 0 means no wheel has finished scrolling
	 * since the picker opened.
	 */
	private int n_year, n_month, n_day;
	/**
	 * Current year, used as the upper bound of the year wheel.
	 */
	private int norYear;

	private WheelView year;

	private WheelView month;

	private WheelView day;
	private TextView tv_queding;

	private AlertDialog timerDialog;
	// 1为未修改，2为修改成功过
	private int isModificationNickname = 1;
	/**
	 * True only while the fetched sex is applied to the radio buttons.
	 */
	private boolean isLoadingUserInfo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountsetting);
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		mReceiptMessageModel = ReceiptMessageModel.getInstance();
		SysApplication.getInstance().addActivity(this);
		lm = new LoginManager(this);
		Intent intent = getIntent();
		nicheng = intent.getStringExtra("nic");// 昵称
		dianhua = intent.getStringExtra("phone");// 电话
		// Views must be bound before the fetch starts, because the task's onPostExecute writes
		// into them.
		initView();
		int loginUserId = lm.getLoginUserId();
		new GetUserInfoAsyncTask(loginUserId).execute();
	}

	public void initView() {
		xiugaiBtn = (Button) findViewById(R.id.xiugai_btn);
		xiugaiBtn.setOnClickListener(this);

		nicText = (TextView) findViewById(R.id.nic_text);
		nicEdit = (EditText) findViewById(R.id.nic_edit);

		dianhua_text = (TextView) findViewById(R.id.dianhua_text);
		tuichuBtn = (Button) findViewById(R.id.tuichu_btn);
		tuichuBtn.setOnClickListener(this);

		xiugaimima_btn = (Button) findViewById(R.id.xiugaimima_btn);
		xiugaimima_btn.setOnClickListener(this);

		bri_text = (TextView) findViewById(R.id.bri_text);
		bri_text.setOnClickListener(this);
		butomm_title = (TextView) findViewById(R.id.butomm_title);

		RadioGroup xingbie = (RadioGroup) findViewById(R.id.xingbie);
		xb_nan = (RadioButton) findViewById(R.id.xb_nan);
		xb_nv = (RadioButton) findViewById(R.id.xb_nv);
		// A user change posts sex "1" for xb_nan or "2" for xb_nv, each as its own
		// AccountAsyncTask.
		xingbie.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			private String sex;

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// setChecked calls in GetUserInfoAsyncTask fire this listener too, so they are
				// ignored while the loaded profile is applied.
				if (isLoadingUserInfo) {
					return;
				}
				if (checkedId == xb_nan.getId()) {
					sex = "1";
					new AccountAsyncTask("", sex, "").execute();
				} else if (checkedId == xb_nv.getId()) {
					sex = "2";
					new AccountAsyncTask("", sex, "").execute();
				}
			}
		});
	}

	/**
	 * Returns isModificationNickname (1 or 2) as the result code and logs the back-button event
	 * before closing.
	 */
	public void back_onClick(View V) {
		setResult(isModificationNickname);
		drivs.drivAction(DrivServerCustomID.PAGE_ACCOUNTSET_ID,
				DrivServerCustomID.BTN_ACCOUNTSET_BACK,
				DrivServerCustomID.PAGE_ACCOUNTSET_URL,
				DrivServerContents.ACCOUNTSET_BTN_BACK);
		finish();
	}

	// 退出键设置跳转效果
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key returns the same result code as the on-screen back button but logs
		// no event.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(isModificationNickname);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出按钮
		case R.id.tuichu_btn:
			ConfirmExit();
			drivs.drivAction(DrivServerCustomID.PAGE_ACCOUNTSET_ID,
					DrivServerCustomID.BTN_ACCOUNTSET_EXIT,
					DrivServerCustomID.PAGE_ACCOUNTSET_URL,
					DrivServerContents.ACCOUNTSET_BTN_EXIT);
			break;
		// 修改昵称按钮
		case R.id.xiugai_btn:
			// The button text acts as the mode: the first press shows the edit field, and the "确认"
			// press asks for confirmation. The text returns to "修改" only after a successful
			// nickname update, so a failed update stays in edit mode.
			if (xiugaiBtn.getText().equals("修改")) {
				nicText.setVisibility(View.GONE);
				nicEdit.setVisibility(View.VISIBLE);
				xiugaiBtn.setText("确认");
			} else {
				dialog();
			}
			drivs.drivAction(DrivServerCustomID.PAGE_ACCOUNTSET_ID,
					DrivServerCustomID.BTN_ACCOUNTSET_NAME,
					DrivServerCustomID.PAGE_ACCOUNTSET_URL,
					DrivServerContents.ACCOUNTSET_BTN_NAME);
			break;
		// 修改出生日期
		case R.id.bri_text:
			showPopupWindow_money(butomm_title);
			break;
		// 修改密码
		case R.id.xiugaimima_btn:
			Intent intent = new Intent(AccountSettingsActivity.this,
					ChangePasswordActivity.class);
			startActivity(intent);
			drivs.drivAction(DrivServerCustomID.PAGE_ACCOUNTSET_ID,
					DrivServerCustomID.BTN_ACCOUNTSET_PASSWORD,
					DrivServerCustomID.PAGE_ACCOUNTSET_URL,
					DrivServerContents.ACCOUNTSET_BTN_PASSWORD);
			break;
		}
	}

	/**
	 * Asks for confirmation before signing out; the custom layout replaces the dialog content
	 * after show(), and the labels and listeners are then set on that layout.
	 */
	public void ConfirmExit() {
		myHintExitDialog = new AlertDialog.Builder(AccountSettingsActivity.this)
				.create();
		myHintExitDialog.show();

		myHintExitDialog.getWindow().setContentView(R.layout.hint_login_dialog);
		((TextView) myHintExitDialog.getWindow().findViewById(
				R.id.hint_dialog_title)).setText("确认退出此账号?");
		((Button) myHintExitDialog.getWindow().findViewById(R.id.gologinbutton))
				.setText("确认");
		((Button) myHintExitDialog.getWindow().findViewById(R.id.iknowbutton))
				.setText("取消");
		myHintExitDialog.getWindow().findViewById(R.id.gologinbutton)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						myHintExitDialog.dismiss();
						// Sign-out stops the push service, deletes the stored login, marks the
						// user logged out, disconnects RongIM if it has an instance, sets the
						// MyData flags and opens LoginActivity for a result.
						PushManager.getInstance().stopService(
								getApplicationContext());
						lm.delete();
						lm.setLoginSuccess(false);
						if (RongIM.getInstance() != null){
							RongIM.getInstance().disconnect(false);
						}

						MyData.whoToLogin = 1;
						MyData.LoginToHome = FROM_ACCOUNT_SETTING;
						mReceiptMessageModel.setSave(false);
						Intent intent = new Intent(AccountSettingsActivity.this,
								LoginActivity.class);
						startActivityForResult(intent, FROM_ACCOUNT_SETTING);

					}
				});
		myHintExitDialog.getWindow().findViewById(R.id.iknowbutton)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						myHintExitDialog.dismiss();
					}
				});
		// 设置外部是否可以点击取消
		myHintExitDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Confirmation dialog for a nickname change, built the same way as the sign-out dialog.
	 */
	protected void dialog() {
		nichengDialog = new AlertDialog.Builder(AccountSettingsActivity.this)
				.create();
		nichengDialog.show();
		nichengDialog.getWindow().setContentView(R.layout.hint_login_dialog);
		((TextView) nichengDialog.getWindow().findViewById(
				R.id.hint_dialog_title)).setText("确认修改吗?");
		((Button) nichengDialog.getWindow()
				.findViewById(R.id.gologinbutton)).setText("确认");
		((Button) nichengDialog.getWindow()
				.findViewById(R.id.iknowbutton)).setText("取消");
		nichengDialog.getWindow()
				.findViewById(R.id.gologinbutton)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						nichengDialog.dismiss();
						// Sex and birth are empty, so doInBackground takes the nickname branch; an
						// empty trimmed text is also sent as a nickname of "".
						new AccountAsyncTask(nicEdit.getText().toString()
								.trim(), "", "").execute();
					}
				});
		nichengDialog.getWindow()
				.findViewById(R.id.iknowbutton)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						nichengDialog.dismiss();
					}
				});
		// 设置外部是否可以点击取消
		nichengDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the login request finishes this screen; any other result leaves it
		// open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case FROM_ACCOUNT_SETTING:
				finish();
				break;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Reports the page to DrivServerUpdata each time the activity stops.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_ACCOUNTSET_URL);
	}

	/**
	 * 日期菜单弹出框
	 * 
	 * @param v
	 */
	private void showPopupWindow_money(final View v) {
		Calendar c = Calendar.getInstance();
		norYear = c.get(Calendar.YEAR);
		n_year = n_month = n_day = 0;
		// With no stored birth the picker opens on today; Calendar.MONTH is 0-based, so it gets
		// +1.
		if (birth == null || "".equals(birth)) {
			int norMonth = c.get(Calendar.MONTH);
			int norDay = c.get(Calendar.DATE);
			curYear = norYear;
			curMonth = norMonth + 1;
			curDate = norDay;
		} else {
			// Reads characters 0-3, 5-6 and 8-9, skipping the separators at 4 and 7; a shorter
			// birth string throws here.
			String substring = birth.substring(0, 4);
			System.out.println(substring);
			String substring2 = birth.substring(5, 7);
			System.out.println(substring2);
			String substring3 = birth.substring(8, 10);
			System.out.println(substring3);
			int norYear2 = Integer.parseInt(substring);
			int norMonth2 = Integer.parseInt(substring2);
			int norDay2 = Integer.parseInt(substring3);
			curYear = norYear2;
			curMonth = norMonth2;
			curDate = norDay2;
		}

		View view = LayoutInflater.from(this).inflate(
				R.layout.wheel_date_picker, null);

		year = (WheelView) view.findViewById(R.id.year);
		// Year wheel from 1900 through the current year; its index is year minus 1900, so 1990 is
		// index 90.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this,
				1900, norYear);
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		// Months 1 to 12, shown as two digits and cycling past December back to January.
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this,
				1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// The day adapter must exist before setCurrentItem below, and its length follows the
		// opening year and month.
		initDay(curYear, curMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		year.setVisibleItems(7);// 设置显示行数
		month.setVisibleItems(7);
		day.setVisibleItems(7);

		// 设置默认选中时间
		year.setCurrentItem(curYear - 1900);
		// Wheel indexes are 0-based, so month 5 and day 3 become indexes 4 and 2.
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		timerDialog = new AlertDialog.Builder(AccountSettingsActivity.this)
				.create();
		// Places the picker at the bottom of the screen, and the layout call below stretches it to
		// full width.
		timerDialog.getWindow().setGravity(Gravity.BOTTOM);
		timerDialog.show();
		timerDialog.getWindow().setContentView(view);
		timerDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		timerDialog.getWindow().findViewById(R.id.tv_queding)
				.setOnClickListener(new OnClickListener() {
					private String mon;
					private String da;

					@Override
					public void onClick(View v) {
						timerDialog.dismiss();
						// n_year, n_month and n_day are set only by the scroll listener. They stay
						// 0 until a wheel has finished scrolling once, and they are reset each
						// time the picker opens. While any of them is 0, confirm only closes the
						// dialog.
						if (n_year != 0 && n_month != 0 && n_day != 0) {
							// Zero-padding keeps the string in the fixed layout the picker parses,
							// e.g. 1990, 5, 3 gives "1990年05月03日".
							if (n_month < 10) {
								mon = "0" + n_month;
							} else {
								mon = n_month + "";
							}
							if (n_day < 10) {
								da = "0" + n_day;
							} else {
								da = n_day + "";
							}
							// The label changes before the server answers; the birth field is
							// updated only when the update succeeds.
							bri_text.setText(n_year + "年" + mon + "月" + da + "日");
							new AccountAsyncTask("", "", n_year + "年" + mon + "月"
									+ da + "日").execute();
						}
					}
				});

		timerDialog.getWindow().findViewById(R.id.tv_cancle)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						timerDialog.dismiss();
					}
				});
		// 设置外部是否可以点击取消
		timerDialog.setCanceledOnTouchOutside(true);

	}

	/**
	 * 滚动监听器
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Any wheel that finishes scrolling re-reads all three wheels, converting indexes back
			// to year, month and day.
			n_year = year.getCurrentItem() + 1900;
			n_month = month.getCurrentItem() + 1;
			n_day = day.getCurrentItem() + 1;

			// Rebuilds the day wheel for the new month length and clamps the day: January 31 moved
			// to February 2015 gives maxDay 28, so n_day is 28 and the index is 27.
			initDay(n_year, n_month);
			int maxDay = getDay(n_year, n_month);
			if (n_day > maxDay) {
				n_day = maxDay;
				day.setCurrentItem(maxDay - 1);
			}

		}
	};

	/**
	 * Returns the number of days in the month; any month outside 1 to 12 gives 30.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		// Gregorian leap years decide February's length, so 2016 gives 29 days and 1900 gives 28.
		switch (year % 4) {
		case 0:
			flag = year % 100 != 0 || year % 400 == 0;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * Replaces the day wheel adapter with days 1 to getDay(arg1, arg2), so a 30-day month shows 01
	 * to 30.
	 */
	private void initDay(int arg1, int arg2) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,
				1, getDay(arg1, arg2), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}
	/**
	 * Sends one profile change; the caller passes the changed value and "" for the other two
	 * fields.
	 */
	private class AccountAsyncTask extends
			AsyncTask<Void, Void, LoginBean> {
		private String _nickname;
		private String _sex;
		private String _birth;

		public AccountAsyncTask(String nickname, String sex, String birth) {
			_nickname = nickname;
			_sex = sex;
			_birth = birth;
		}

		@Override
		protected LoginBean doInBackground(Void... params) {
			JSONObject json = new JSONObject();
			LoginBean mLoginBean = null;
			try {
				json.put("id", lm.getLoginUserId());
				// The field sent is chosen by which two values are empty; if more than one value
				// is non-empty, only the id is posted.
				if ("".equals(_sex) && "".equals(_birth)) {
					json.put("nickname", _nickname);
				} else if ("".equals(_nickname) && "".equals(_birth)) {
					json.put("sex", _sex);
				} else if ("".equals(_nickname) && "".equals(_sex)) {
					json.put("birth", _birth);
				}
				// Posts the JSON under the parameter "parm" and parses the reply into LoginBean;
				// any exception leaves the result null.
				String request = HttpUtil.doPost(AppParameters
						.getInstance().url_getAccountSetting(), "parm",
						json.toString());
				System.out.println("request----+=" + request);
				Gson gson = new Gson();
				mLoginBean = gson.fromJson(request, LoginBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mLoginBean;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(AccountSettingsActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			// Without a network the dialog closes and a toast appears, but doInBackground still
			// runs.
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPostExecute(LoginBean mLoginBean) {
			mProgressDialog.dismiss();
			// A null result shows a toast only when MyData.isCONNECTION_TIMEOUT is set; otherwise
			// nothing is shown.
			if (mLoginBean != null) {
				if (mLoginBean.getRes() == 0) {
					// Any successful update, including a sex or birth change, sets the result code
					// to 2; a nickname update also copies the sent nickname into the nickname
					// label and the stored nickname.
					isModificationNickname = 2;
					if ("".equals(_sex) && "".equals(_birth)) {
						nicText.setText(_nickname);
						// 保存改变后的昵称
						lm.setNickName(_nickname);
						// Leaves edit mode by showing the label again and hiding the edit field.
						nicText.setVisibility(View.VISIBLE);
						nicEdit.setVisibility(View.GONE);
						xiugaiBtn.setText("修改");
					}
					// Storing the sent birth makes the next picker open on the new date.
					if ("".equals(_nickname) && "".equals(_sex)) {
						birth = _birth;
					}
				} else {
					Toast.makeText(getApplicationContext(), "修改信息失败!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (MyData.isCONNECTION_TIMEOUT) {
					ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
				}
			}
		}

	}

	/**
	 * Fetches the profile for a user id and fills the nickname, phone, sex and birth views.
	 */
	private class GetUserInfoAsyncTask extends
			AsyncTask<Void, Void, GetUserInfo> {
		private int _uid;

		public GetUserInfoAsyncTask(int uid) {
			_uid = uid;

		}

		@Override
		protected GetUserInfo doInBackground(Void... params) {
			JSONObject json = new JSONObject();
			GetUserInfo getUserInfo = null;
			try {
				// Builds an array of name-value pairs as text, e.g. uid 42 gives [["uid","42"]].
				String str = "[[\"uid\",\"" + _uid + "\"]]";
				System.out.println(AppParameters.getInstance()
						.getUserInfo());
				String request = HttpUtil.doPost(AppParameters.getInstance()
						.getUserInfo(), str);
				System.out.println(request);
				Gson gson = new Gson();
				getUserInfo = gson.fromJson(request, GetUserInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return getUserInfo;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new Dialog(AccountSettingsActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPostExecute(GetUserInfo getUserInfo) {
			mProgressDialog.dismiss();
			LogInfo.log("wwn", "onPostExecute");
			if (getUserInfo != null) {

				if (getUserInfo.getRes() == 0) {

					String nickname = getUserInfo.getData().getNickname();
					String phone = getUserInfo.getData().getPhone();
					String sex = getUserInfo.getData().getSex();
					birth = getUserInfo.getData().getBirth();
					LogInfo.log("wwn", "brith=" + birth + "+sex=" + sex);
					// "1" checks xb_nan, and any other non-null value checks xb_nv; a null sex
					// leaves the radio group unchanged.
					if (sex != null) {
						isLoadingUserInfo = true;
						if ("1".equals(sex)) {
							xb_nan.setChecked(true);
						} else {
							xb_nv.setChecked(true);
						}
						isLoadingUserInfo = false;
					}

					if (birth != null && !"".equals(birth)) {
						bri_text.setText(birth);
					} else {
						bri_text.setText("");
					}
					// A nickname that passes isMobile is masked on the label by keeping characters
					// 0-2 and 7-10, so "12345678901" shows "123****8901"; the edit field gets the
					// full value.
					if (CheckTools.isMobile(nickname)) {
						String mobile = nickname;
						String child = mobile.substring(0, 3);
						String child2 = mobile.substring(7, 11);
						String phoneend = child + "****" + child2;
						nicEdit.setText(nickname);
						nicText.setText(phoneend);
					} else {
						nicEdit.setText(nickname);
						nicText.setText(nickname);
					}
					// The phone number is masked the same way; other values are shown as they are.
					if (CheckTools.isMobile(phone)) {
						String mobile = phone;
						String child = mobile.substring(0, 3);
						String child2 = mobile.substring(7, 11);
						String phoneend = child + "****" + child2;
						dianhua_text.setText(phoneend);

					} else {
						dianhua_text.setText(phone);
					}

				} else {
					// A non-zero res shows the same failure toast as a failed update.
					Toast.makeText(getApplicationContext(), "修改信息失败!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (MyData.isCONNECTION_TIMEOUT) {
					ToastUtil.show(getApplicationContext(), "网络请求超时，请稍后再试!");
				}
			}
		}

	}

}
