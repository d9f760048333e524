/*
 * The account screen of the app. On each resume it switches between a logged-in layout (masked
 * nickname, head image, recommend code, active entries) and a logged-out layout (login area,
 * greyed entries), and decides whether the update dot and the message dot are shown. The message
 * dot is driven by onResume, by EventBus EventMineBean events and by the "visiti"/"gone"
 * broadcasts that also set MainTabActivity.hasMessage. The head image change runs picker result,
 * then a background upload, then a main-thread Handler that parses the reply with Gson. The
 * version check runs in UpdateAsyncTask, and logout goes through the ConfirmExit dialog.
 */
package com.lannevia.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.EventMineBean;
import com.lannevia.beans.MineBean;
import com.lannevia.beans.MineDataBean;
import com.lannevia.beans.SystemTimeResponse;
import com.lannevia.beans.UpDateBean;
import com.lannevia.beans.UpUserHeadResponse;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.model.MyData;
import com.lannevia.model.ReceiptMessageModel;
import com.lannevia.service.LoginManager;
import com.lannevia.service.MessageDBService;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.SystemTimeAsyncTask;
import com.lannevia.utils.CheckTools;
import com.lannevia.utils.Constance;
import com.lannevia.utils.DisplayImageOptionsUtil;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;
import com.lannevia.utils.ToastUtil;
import com.lannevia.utils.UpLoadFile;
import com.lannevia.views.CircleImageView;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的
 */
public class MineActivity extends BaseActivity implements SystemTimeAsyncTask.OnSystemTimeListener {
	// 我的订单
	private RelativeLayout orderLayout;
	private TextView orderText;

	// 消息中心
	private RelativeLayout msgCenterLayout;
	private TextView msgCenterNumText;

	// 代金券
	private RelativeLayout djqLayout;
	private TextView djqText;

	// 在线充值
	private RelativeLayout onlineElecLayout;
	private TextView onlineElecText;

	// 账户设置
	private RelativeLayout accountSettingLayout;
	private TextView accountSettingText;

	// 推荐有奖
	private RelativeLayout recommendLayout;
	private TextView recommendText;

	// 我的二维码
	private RelativeLayout twoDimensionCodeLayout;
	private TextView twoDimensionCodeText;

	private TextView userName;
	// 用户头像
	private CircleImageView userLogo;
	// 推荐码
	private TextView reocmmendCode;

	/**
	 * Bound to R.id.exit_btn; enterAfterLogin shows it and enterWithoutLogin hides it.
	 */
	private Button loginBtn;
	private AlertDialog myDialog;
	/**
	 * Public static flag set to true when the user taps download in the update dialog; nothing in
	 * this class resets it to false.
	 */
	public static boolean isUpdate = false;

	/**
	 * Created in MineAsyncTask.onPreExecute and dismissed in its onPostExecute, so it belongs to
	 * whichever MineAsyncTask ran last.
	 */
	private Dialog mProgressDialog;
	private LoginManager lm;
	private DrivServerTheme drivs;
	private DrivServerUpdata drivupda;

	/**
	 * Message.what value that the upload thread sends to handler; handleMessage only acts on this
	 * value.
	 */
	private final static int UPLOAD_PIC = 1;
	private final static int SHOW_HEADPORTRAIT = 2;
	/**
	 * Request code for SelectPicActivity; login and account settings use request code 0, so
	 * onActivityResult can tell the photo result apart from them.
	 */
	protected static final int TO_SELECT_PHOTO = 6;
	/**
	 * Written on the main thread in onActivityResult and read by the upload thread in
	 * uploadHeadPortrait.
	 */
	private String picPath = "";
	/**
	 * Upload progress dialog, shown by uploadHeadPortrait and dismissed by handler when the
	 * UPLOAD_PIC message arrives.
	 */
	private ProgressDialog dialog;

	/**
	 * Cancelled and set to null both in onDestroy and in onSystemTime, so a task that already
	 * reported back is not cancelled again.
	 */
	private SystemTimeAsyncTask systemTimeTask;

	/**
	 * Read once from the "checkPoint" intent extra. onResume applies it on every resume, so it
	 * overrides whatever UpdateAsyncTask last set on checkPoint.
	 */
	private boolean isCheckPoint;
	private ImageView checkPoint;
	private ImageView messagePoint;
	/**
	 * Shared singleton; the logout path calls setSave(false) on it.
	 */
	private ReceiptMessageModel mReceiptMessageModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		// The extra defaults to false, so the update dot stays hidden unless the caller asks for
		// it.
		isCheckPoint = this.getIntent().getBooleanExtra("checkPoint", false);
		lm = new LoginManager(this);
		mReceiptMessageModel = ReceiptMessageModel.getInstance();
		drivs = new DrivServerTheme(this);
		drivupda = new DrivServerUpdata(this);
		initView();

		// Registered only for EventMineBean, which onEventMainThread receives; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this, EventMineBean.class);

		// One receiver handles both actions, "visiti" and "gone". Each one updates the shared
		// MainTabActivity.hasMessage flag. It is unregistered in onDestroy.
		IntentFilter mFilter = new IntentFilter("visiti");
		mFilter.addAction("gone");
		registerReceiver(mReceiver, mFilter);

		if (MainTabActivity.hasMessage) {
			this.findViewById(R.id.icon_message_imageview).setVisibility(
					View.GONE);
		} else {
			this.findViewById(R.id.icon_message_imageview).setVisibility(
					View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login state is checked on every resume, so a login or logout finished in another
		// activity shows up as soon as this screen returns.
		if (!Constance.hasLogin(this)) {
			enterWithoutLogin();
		} else {
			enterAfterLogin();

			// When the nickname is a mobile number, chars 0..2 and 7..10 are kept and the middle
			// is masked, e.g. "12345678901" becomes "123****8901"; substring(7, 11) needs at least
			// 11 chars.
			if (CheckTools.isMobile(lm.getNickName())) {
				String goneNiCheng = lm.getNickName().substring(0, 3) + "****"
						+ lm.getNickName().substring(7, 11);
				userName.setText(goneNiCheng);
			} else {
				userName.setText(lm.getNickName());
			}
			ImageLoader.getInstance().displayImage(lm.getHeadImage(), userLogo,
					DisplayImageOptionsUtil.myHead);
			// The label is only set when a code exists; otherwise the view keeps its previous
			// text.
			if (!TextUtils.isEmpty(lm.getRecomendCode())) {
				reocmmendCode.setText("推荐码：" + lm.getRecomendCode());
			}

		}
		if (isCheckPoint) {
			checkPoint.setVisibility(View.VISIBLE);
		} else {
			checkPoint.setVisibility(View.GONE);
		}

		// Logged in: the dot shows if lm.getEventMain() is true, otherwise it shows if
		// MessageDBService reports unread messages. Logged out: the dot is always hidden.
		if (Constance.hasLogin(this)) {
			if (lm.getEventMain()) {
				messagePoint.setVisibility(View.VISIBLE);
			} else {
				MessageDBService service = new MessageDBService(this);
				if (service.getUnRead()) {
					messagePoint.setVisibility(View.VISIBLE);
				} else {
					messagePoint.setVisibility(View.GONE);
				}
			}
		} else {
			messagePoint.setVisibility(View.GONE);
		}

	}

	// EventBus接口
	public void onEventMainThread(EventMineBean event) {
		// EventBus calls this on the main thread by its method name. The event's ismMsg() decides
		// the dot only while logged in; logged out, the dot is forced hidden.
		if (Constance.hasLogin(this)) {
			if (event.ismMsg()) {
				messagePoint.setVisibility(View.VISIBLE);
			} else {
				messagePoint.setVisibility(View.GONE);
			}
		} else {
			messagePoint.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Reports leaving the page through drivupda on every stop, including when another screen
		// of this class is opened.
		drivupda.drivUpadta(DrivServerCustomID.PAGE_MINE_URL);
	}

	private void initView() {
		// Must run in onCreate before onResume, because enterAfterLogin, enterWithoutLogin and the
		// dot logic all use these fields without null checks.
		orderLayout = (RelativeLayout) findViewById(R.id.mine_order_layout);
		orderText = (TextView) findViewById(R.id.mine_order_text);

		msgCenterLayout = (RelativeLayout) findViewById(R.id.mine_kims_volume_layout);
		msgCenterNumText = (TextView) findViewById(R.id.mine_kims_volume_text);

		djqLayout = (RelativeLayout) findViewById(R.id.mine_djq_volume_layout);
		djqText = (TextView) findViewById(R.id.mine_djq_volume_text);

		onlineElecLayout = (RelativeLayout) findViewById(R.id.online_elec_layout);
		onlineElecText = (TextView) findViewById(R.id.online_elec_text);

		accountSettingLayout = (RelativeLayout) findViewById(R.id.account_setting_layout);
		accountSettingText = (TextView) findViewById(R.id.account_setting_text);

		recommendLayout = (RelativeLayout) findViewById(R.id.mine_recommend_layout);
		recommendText = (TextView) findViewById(R.id.mine_recommend_text);

		twoDimensionCodeLayout = (RelativeLayout) findViewById(R.id.mine_two_dimension_code_layout);
		twoDimensionCodeText = (TextView) findViewById(R.id.mine_two_dimension_code_text);

		reocmmendCode = (TextView) findViewById(R.id.reocmmend_code_textview);
		userName = (TextView) findViewById(R.id.mine_username_textview);
		userLogo = (CircleImageView) findViewById(R.id.mine_user_head_portrait_ib);
		loginBtn = (Button) findViewById(R.id.exit_btn);
		checkPoint = (ImageView) findViewById(R.id.mine_check_point);
		messagePoint = (ImageView) findViewById(R.id.mine_message_point);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			String action = intent.getAction();
			// The two actions are checked separately. Either one hides icon_message_imageview;
			// "visiti" sets the shared hasMessage flag and "gone" clears it. mine_message_onClick
			// sends "gone" itself, so this receiver also clears the flag when the user opens the
			// messages.
			if ("visiti".equals(action)) {
				MineActivity.this.findViewById(R.id.icon_message_imageview)
						.setVisibility(View.GONE);
				MainTabActivity.hasMessage = true;
			}
			if ("gone".equals(action)) {
				MineActivity.this.findViewById(R.id.icon_message_imageview)
						.setVisibility(View.GONE);
				MainTabActivity.hasMessage = false;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker may return no data, for example on back, which leaves picPath null and skips
		// the upload; an empty path is skipped too.
		if (requestCode == TO_SELECT_PHOTO) {
			picPath = data != null ? data.getStringExtra("photo_path") : null;
			if (!"".equals(picPath) && picPath != null) {
				uploadHeadPortrait();
			}
		} else {
			// Any other request (code 0 from login or account settings) switches to the logged-in
			// layout only on RESULT_OK; onResume then re-checks the login state anyway.
			switch (resultCode) {
			case RESULT_OK:

				enterAfterLogin();

				break;
			}
		}
	}

	private void enterAfterLogin() {
		// Enables six entries, including msgCenterLayout. enterWithoutLogin does not disable
		// msgCenterLayout or grey its text, and neither method touches orderLayout.
		findViewById(R.id.login_layout).setVisibility(View.GONE);
		findViewById(R.id.mine_user_info_relativelayout).setVisibility(
				View.VISIBLE);
		loginBtn.setVisibility(View.VISIBLE);

		msgCenterLayout.setClickable(true);
		onlineElecLayout.setClickable(true);
		recommendLayout.setClickable(true);
		twoDimensionCodeLayout.setClickable(true);
		accountSettingLayout.setClickable(true);
		djqLayout.setClickable(true);

		msgCenterNumText.setTextColor(getResources()
				.getColor(R.color.textcolor));
		djqText.setTextColor(getResources().getColor(R.color.textcolor));
		onlineElecText.setTextColor(getResources().getColor(R.color.textcolor));
		recommendText.setTextColor(getResources().getColor(R.color.textcolor));
		twoDimensionCodeText.setTextColor(getResources().getColor(
				R.color.textcolor));
		accountSettingText.setTextColor(getResources().getColor(
				R.color.textcolor));
	}

	private void enterWithoutLogin() {
		// Greys five entries with text_gray and makes them unclickable.
		findViewById(R.id.login_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.mine_user_info_relativelayout).setVisibility(
				View.GONE);
		loginBtn.setVisibility(View.GONE);

		djqLayout.setClickable(false);
		onlineElecLayout.setClickable(false);
		recommendLayout.setClickable(false);
		twoDimensionCodeLayout.setClickable(false);
		accountSettingLayout.setClickable(false);

		djqText.setTextColor(getResources().getColor(R.color.text_gray));
		onlineElecText.setTextColor(getResources().getColor(R.color.text_gray));
		recommendText.setTextColor(getResources().getColor(R.color.text_gray));
		twoDimensionCodeText.setTextColor(getResources().getColor(
				R.color.text_gray));
		accountSettingText.setTextColor(getResources().getColor(
				R.color.text_gray));
	}

	private void initData(List<MineDataBean> data) {
	}

	public void head_portrait_onClick(View view) {
		// The result comes back through onActivityResult with TO_SELECT_PHOTO, which starts
		// uploadHeadPortrait when a path is present.
		Intent in = new Intent(this, SelectPicActivity.class);
		startActivityForResult(in, TO_SELECT_PHOTO);
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
				DrivServerCustomID.BTN_MINE_TOUXIANG,
				DrivServerCustomID.PAGE_MINE_URL,
				DrivServerContents.MINE_BTN_TOUXIANG);
	}

	/**
	 * 上传头像
	 */
	private void uploadHeadPortrait() {
		// The dialog is cancelable, and dismissing it does not stop the thread; handler still
		// dismisses it and applies the result later.
		dialog = new ProgressDialog(MineActivity.this);
		dialog.setMessage("正在上传头像...");
		dialog.setCancelable(true);
		dialog.show();

		// The upload runs on a plain thread to keep network work off the main thread, and the
		// reply is sent through handler because views may only be changed on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();

				lm.getLoginUserId();

				// The server gets the logged-in user id as a string under "uid" alongside the file
				// at picPath.
				params.put("uid", lm.getLoginUserId() + "");
				String request = UpLoadFile.uploadImage(AppParameters
						.getInstance().uploadHeadPortrait(), picPath, params);

				// The raw reply string, possibly empty, goes in message.obj; handler checks it
				// before parsing.
				Message message = handler.obtainMessage(UPLOAD_PIC);
				message.obj = request;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Created by a field initializer while the activity is built on the main thread, so it runs
	 * handleMessage on the main looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD_PIC:
				// Dismissed before parsing, so the dialog closes even when the reply is empty or
				// fails to parse.
				dialog.dismiss();
				if (!TextUtils.isEmpty((String) msg.obj)) {
					// Parse errors and missing data are caught and printed, which leaves the old
					// head image in place.
					try {
						Gson gson = new Gson();
						UpUserHeadResponse response = gson.fromJson(
								(String) msg.obj, UpUserHeadResponse.class);
						if (response != null) {
							// res 0 is success: the new URL is shown and stored with setHeadImage,
							// so the next onResume loads the same image. Any other res shows the
							// server's msg.
							if (response.getRes() == 0) {
								ImageLoader.getInstance().displayImage(response.getData()
										.getHeadimage(), userLogo,
										DisplayImageOptionsUtil.myHead);
								lm.setHeadImage(response.getData()
										.getHeadimage());
							} else {
								ToastShowUtil.showToast(MineActivity.this,
										response.getMsg());
							}
							response.getData();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	// 我的消息
	public void mine_message_onClick(View view) {
		// Sent before opening the screen, so mReceiver clears MainTabActivity.hasMessage.
		sendBroadcast(new Intent("gone"));
		Intent intent = new Intent(this, MyMessageActivity.class);
		startActivity(intent);
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
				DrivServerCustomID.BTN_MINE_MESSAGECTENER,
				DrivServerCustomID.PAGE_MINE_URL,
				DrivServerContents.MINE_BTN_MESSAGE);

	}

	public void account_setting_onClick(View view) {
		// Does nothing when logged out. Request code 0 means a RESULT_OK return runs
		// enterAfterLogin in onActivityResult.
		if (Constance.hasLogin(this)) {
			Intent intent = new Intent(this, AccountSettingsActivity.class);
			intent.putExtra("nic", lm.getNickName());
			intent.putExtra("phone", lm.getUserName());
			startActivityForResult(intent, 0);
			drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
					DrivServerCustomID.BTN_MINE_ZHSET,
					DrivServerCustomID.PAGE_MINE_URL,
					DrivServerContents.MINE_BTN_ABOUT);
		}
	}

	public void mine_order_onClick(View view) {
		startActivity(OrderListActivity.getIntent(this));
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
				DrivServerCustomID.BTN_MINE_MYORDER,
				DrivServerCustomID.PAGE_MINE_URL,
				DrivServerContents.MINE_BTN_ORDER);
	}

	public void mine_kims_volume_onclic(View view) {
		startActivity(KimsVolumeActivity.getIntent(this, false, null, null, 0.0));
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
				DrivServerCustomID.BTN_MINE_KIMSVOLUME,
				DrivServerCustomID.PAGE_MINE_URL,
				DrivServerContents.MINE_BTN_KIMSVOLUME);
	}

	public void mine_integral_onClick(View view) {
		startActivity(MineCommunityActivity.getIntent(this, false, ""));
	}

	public void shipping_addresses_manage_onClick(View view) {
		Intent internt1 = new Intent(this, ShippingAddressesListActivity.class);
		MyData.ShipFlag_Ex = 2;
		startActivity(internt1);
	}

	public void online_elec_onClick(View view) {
		startActivity(ElectronicAccountActivity.getIntent(this, "mine"));
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
				DrivServerCustomID.BTN_MINE_ELECTRONICACCOUNT,
				DrivServerCustomID.PAGE_MINE_URL,
				DrivServerContents.MINE_BTN_ELECTRONICACCOUNT);
	}

	public void mine_erweima(View view) {
		startActivity(MineQrCodeCardActivity.getIntent(this));
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
				DrivServerCustomID.BTN_MINE_ERWEIMA,
				DrivServerCustomID.PAGE_MINE_URL,
				DrivServerContents.MINE_BTN_ERWEIMA);
	}

	public void update_onClick(View view) {
		// The local version code is sent to the server as "code"; onPostExecute compares again
		// against the server's versioncode through isUpdate.
		int loacalVercode = getMyversion();
		new UpdateAsyncTask(loacalVercode).execute();

	}

	public void feedback_onClick(View view) {
		Intent intent = new Intent(this, FeedbackActivity.class);
		startActivity(intent);
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
				DrivServerCustomID.BTN_MINE_FANKUI,
				DrivServerCustomID.PAGE_MINE_URL,
				DrivServerContents.MINE_BTN_FANKUI);
	}

	public void about_onClick(View view) {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
				DrivServerCustomID.BTN_MINE_ABOUT,
				DrivServerCustomID.PAGE_MINE_URL,
				DrivServerContents.MINE_BTN_ABOUT);
	}

	public void login(View view) {
		// Only acts when logged out. The MyData flags are set to the same values the logout path
		// uses, and request code 0 lets a RESULT_OK return switch the layout.
		if (!Constance.hasLogin(this)) {
			MyData.whoToLogin = 1;
			MyData.LoginToHome = 2;
			drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
					DrivServerCustomID.BTN_MINE_LOGIN,
					DrivServerCustomID.PAGE_MINE_URL,
					DrivServerContents.MINE_BTN_LOGIN);
			Intent i = new Intent(this, LoginActivity.class);
			startActivityForResult(i, 0);
		}

	}

	public void exit(View view) {
		ConfirmExit();
	}

	public void recommend_onClick(View view) {
		Intent intent = new Intent(this, RecommendActivity.class);
		startActivity(intent);
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
				DrivServerCustomID.BTN_MINE_TUIJIAN,
				DrivServerCustomID.PAGE_MINE_URL,
				DrivServerContents.MINE_BTN_TUIJIAN);

	}

	public void mine_msg_onclick(View view) {
		Intent intent = new Intent();
		intent.setClass(this, MessageCenterActivity.class);
		intent.putExtra("Mine", true);
		startActivity(intent);
		drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
				DrivServerCustomID.BTN_MINE_MESSAGECTENER,
				DrivServerCustomID.PAGE_MINE_URL,
				DrivServerContents.MINE_BTN_MESSAGE);
	}

	public AlertDialog myHintExitDialog = null;

	public void ConfirmExit() {
		// show() runs before getWindow().setContentView, because the AlertDialog builds its own
		// window content on show and would replace a layout set earlier.
		myHintExitDialog = new AlertDialog.Builder(this).create();
		myHintExitDialog.show();
		myHintExitDialog.getWindow().setContentView(R.layout.hint_login_dialog);
		((TextView) myHintExitDialog.getWindow().findViewById(
				R.id.hint_dialog_title)).setText("确认退出此账号?");
		((Button) myHintExitDialog.getWindow().findViewById(R.id.gologinbutton))
				.setText("确认");
		((Button) myHintExitDialog.getWindow().findViewById(R.id.iknowbutton))
				.setText("取消");
		// The dialog reuses gologinbutton as the confirm button and iknowbutton as the cancel
		// button.
		myHintExitDialog.getWindow().findViewById(R.id.gologinbutton)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Logout order: stop the push service, delete the stored login and mark it
						// failed, disconnect RongIM if an instance exists, reset the shared MyData
						// flags and the receipt model, then open LoginActivity. This activity
						// stays open, and its onResume re-checks the login state.
						myHintExitDialog.dismiss();
						PushManager.getInstance().stopService(
								getApplicationContext());

						lm.delete();
						lm.setLoginSuccess(false);
						// 开发平台融云，退出融云
						if (RongIM.getInstance() != null) {
							RongIM.getInstance().disconnect(false);
						}
						MyData.whoToLogin = 1;
						MyData.LoginToHome = 2;
						mReceiptMessageModel.setSave(false);
						Intent intent = new Intent(MineActivity.this,
								LoginActivity.class);
						MineActivity.this.startActivity(intent);
						drivs.drivAction(DrivServerCustomID.PAGE_MINE_ID,
								DrivServerCustomID.BTN_MINE_EXIT,
								DrivServerCustomID.PAGE_MINE_URL,
								DrivServerContents.MINE_BTN_EXIT);
					}
				});
		myHintExitDialog.getWindow().findViewById(R.id.iknowbutton)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						myHintExitDialog.dismiss();
					}
				});
		// A touch outside closes the dialog the same way as cancel.
		myHintExitDialog.setCanceledOnTouchOutside(true);
	}

	// 清除webview应用里的缓存数据
	public void clearWebViewCache() {
		// Errors from either database deletion are caught and printed, so the cache directories
		// below are still removed.
		try {
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// WebView 缓存文件
		File appCacheDir = new File(getFilesDir().getAbsolutePath()
				+ "/webcache");
		File webviewCacheDir = new File(getCacheDir().getAbsolutePath()
				+ "/webviewCache");
		// 删除webview 缓存目录
		if (webviewCacheDir.exists()) {
			// Both directories go through the recursive deleteFile(File), which overloads
			// Context.deleteFile(String).
			deleteFile(webviewCacheDir);
		}
		// 删除webview 缓存 缓存目录
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	// 级联删除子目录和文件
	public void deleteFile(File file) {
		Log.i("", "delete file path=" + file.getAbsolutePath());
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			Log.e("", "delete file no exists " + file.getAbsolutePath());
		}
	}

	/*
	 * 获得当前已安装的版本号
	 */
	private int getMyversion() {
		// Reads versionCode of this installed package through PackageManager with no extra flags.
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return info.versionCode;
	}

	/**
	 * 根据后台返回的更新信息判断是否要更新
	 */
	private boolean isUpdate(UpDateBean mUpDateBean) {
		// The server sends versioncode as a string and it is parsed to int. Server "12" against
		// local 11 gives true; equal codes give false. The method shares its name with the static
		// isUpdate field, which Java allows.
		int servercode = Integer.parseInt(mUpDateBean.getVersioncode());
		int loacalVercode = getMyversion();
		return servercode > loacalVercode;
	}

	private void regularUpdates(final UpDateBean mUpDateBean) {
		// Uses the same show-then-setContentView order as ConfirmExit.
		myDialog = new AlertDialog.Builder(this).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.regular_updates_dialog);
		TextView versionTV = (TextView) myDialog.getWindow().findViewById(
				R.id.versiontextView);
		TextView infoTV = (TextView) myDialog.getWindow().findViewById(
				R.id.updateinfotextview);
		Button but = (Button) myDialog.getWindow().findViewById(
				R.id.cancelbutton);
		versionTV.setText(mUpDateBean.getVersionname());
		infoTV.setText(mUpDateBean.getUpdateinfo());
		// Only the underline flag is set on the cancel button's Paint; setFlags replaces the other
		// paint flags.
		but.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		myDialog.getWindow().findViewById(R.id.downloadbutton)
				.setOnClickListener(new View.OnClickListener() {
					// Passes the server filepath as "apkpath" and sets the static isUpdate before
					// starting the download screen.
					public void onClick(View v) {
						Intent it = new Intent(MineActivity.this,
								NotificationUpdateActivity.class);
						it.putExtra("apkpath", mUpDateBean.getFilepath());
						isUpdate = true;
						startActivity(it);
						myDialog.dismiss();
					}
				});
		but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
	}

	// 检测更新
	public class UpdateAsyncTask extends AsyncTask<Void, Void, UpDateBean> {
		/**
		 * The local version code given by update_onClick and sent as the "code" query value.
		 */
		private int _code;

		public UpdateAsyncTask(int code) {
			_code = code;
		}

		@Override
		protected UpDateBean doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			UpDateBean mUpDateBean = null;

			// Chooses the uid: the login id when logged in; otherwise the stored no-login id, or,
			// when that id is -1, UnRegistManager.getUid().
			String uid = "";
			if (Constance.hasLogin(MineActivity.this)) {
				uid = lm.getLoginUserId() + "";
			} else {
				if (lm.getNoLoginUserId() == -1) {
					UnRegistManager umanager = new UnRegistManager(
							MineActivity.this);
					uid = umanager.getUid();
				} else {
					uid = lm.getNoLoginUserId() + "";
				}
			}

			// E.g. _code 11 and uid 42 give "code=11&type=0&uid=42".
			final String urlString = "code=" + _code + "&type=0&uid=" + uid;
			// Any network or parse error leaves mUpDateBean null, which onPostExecute handles in
			// its timeout branch.
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.url_getUpdate(), urlString);
				Gson gson = new Gson();
				mUpDateBean = gson.fromJson(request, UpDateBean.class);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return mUpDateBean;
		}

		@Override
		protected void onPreExecute() {
			// Only warns when offline; the task is not cancelled, so doInBackground still attempts
			// the request.
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.not_link_to_the_network),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(final UpDateBean mUpDateBean) {

			// result 0 with a newer server code shows the update dialog and the dot; result 0
			// without a newer code hides the dot and says no update is needed; any other result
			// hides the dot and shows the server's msg. A null bean shows a toast only when
			// MyData.isCONNECTION_TIMEOUT is set, and stays silent otherwise.
			if (mUpDateBean != null) {
				if (mUpDateBean.getResult() == 0) {
					if (isUpdate(mUpDateBean)) {
						regularUpdates(mUpDateBean);
						checkPoint.setVisibility(View.VISIBLE);
					} else {
						checkPoint.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.dont_need_to_update_hint),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					checkPoint.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(),
							mUpDateBean.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				if (MyData.isCONNECTION_TIMEOUT) {
					ToastUtil
							.show(getApplicationContext(), getResources().getString(R.string.request_timed_out));
				}
			}
		}
	}

	// 获取会员信息
	public class MineAsyncTask extends AsyncTask<Void, Void, MineBean> {
		/**
		 * Member id sent as the "id" query value.
		 */
		private int _uid;

		public MineAsyncTask(int uid) {
			this._uid = uid;
		}

		@Override
		protected MineBean doInBackground(Void... params) {
			QHttpClient http = new QHttpClient();
			MineBean mMineBean = null;
			String urlString = "id=" + _uid;
			try {
				String request = http.httpGet(AppParameters.getInstance()
						.url_getMineList(), urlString);
				Gson gson = new Gson();
				mMineBean = gson.fromJson(request, MineBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mMineBean;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is shown before the network check. When offline it is dismissed at once,
			// but the task still runs and onPostExecute dismisses it again.
			mProgressDialog = new Dialog(MineActivity.this,
					R.style.theme_dialog_alert);
			mProgressDialog.setContentView(R.layout.window_layout);
			mProgressDialog.show();
			if (!HttpTools.checkNetwork(getApplicationContext())) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						"非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(MineBean mMineBean) {
			mProgressDialog.dismiss();
			if (mMineBean != null) {
				// Here res 1 means no data, and any other res is treated as success, which
				// switches to the logged-in layout and passes the list to initData.
				if (mMineBean.getRes() == 1) {
					Toast.makeText(getApplicationContext(), "暂无数据",
							Toast.LENGTH_SHORT).show();
				} else {
					enterAfterLogin();
					initData(mMineBean.getData());
				}
			} else {
				if (MyData.isCONNECTION_TIMEOUT) {
					ToastUtil.show(getApplicationContext(),
							"网络请求超时，请稍后再试!");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task is cancelled before the references go. The EventBus and receiver registrations
		// from onCreate are removed here; leaving the receiver registered would leak this
		// activity.
		if (systemTimeTask != null) {
			systemTimeTask.cancel(true);
			systemTimeTask = null;
		}
		EventBus.getDefault().unregister(this);
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onSystemTime(SystemTimeResponse response) {
		// Callback of SystemTimeAsyncTask.OnSystemTimeListener. The task reference is cleared
		// first so onDestroy does not cancel a finished task; the response data is only read when
		// res is 0.
		if (systemTimeTask != null) {
			systemTimeTask.cancel(true);
			systemTimeTask = null;
		}

		if (response != null) {
			if (response.getRes() == 0) {
				response.getData();
			}
		}
	}
}
