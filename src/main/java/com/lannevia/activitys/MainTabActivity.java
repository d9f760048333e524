/*
 * Hosts the app's main screen as a four-tab TabActivity, where each tab embeds its own activity
 * and is switched by a RadioGroup or by Handler messages that other screens post. onCreate
 * validates the stored user ids, asks the server whether a newer app version exists, and connects
 * the RongIM chat client, first fetching a token through GetTokenTask when none is usable. Every
 * incoming chat message becomes one system notification. A badge image is shown when an update is
 * pending or messages are flagged. Receivers, EventBus and the shared Handler are registered in
 * onCreate and released in onDestroy.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.EventBusBean;
import com.lannevia.beans.IsUidBean;
import com.lannevia.beans.RongIMBean;
import com.lannevia.beans.UpDateBean;
import com.lannevia.drivserver.DrivServerContents;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.model.MyData;
import com.lannevia.model.ReceiptMessageModel;
import com.lannevia.service.LoginManager;
import com.lannevia.service.MessageDBService;
import com.lannevia.service.UploadManager;
import com.lannevia.task.GetTokenTask;
import com.lannevia.task.IsLoginIdAsyncTask;
import com.lannevia.task.IsNoLoginIdAsyncTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.TelephoneUtil;
import com.lannevia.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * TAB栏控制界面
 */
public class MainTabActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener, GetTokenTask.OnGetTokenLisener, IsLoginIdAsyncTask.OnIsLoginIdListener {
	
	/**
	 * Tags identify tabs for setCurrentTabByTag; the radio group, the back key and the handler all
	 * switch tabs by tag, never by index.
	 */
	private static final String TAB_TAG_FOUND = "tab_tag_found";
	private static final String TAB_TAG_HOMES = "tab_tag_homes";
	private static final String TAB_TAG_POCKET = "tab_tag_pocket";
	private static final String TAB_TAG_MINE = "tab_tag_mine";
	private static final String TAB_TAG_SHOPCAR = "tab_tag_shopcar";
	public static final int PAGE_COUNT = 6;
	/**
	 * Static so other classes can read them; isConnect turns true after any successful RongIM
	 * connect, and hasMessage is cleared by mReceiver.
	 */
	public static boolean isConnect = false;
	public static boolean hasMessage = false;

	private UploadManager upload;
	private RadioGroup mainTab;
	private ImageView mMainMessageImageview;
	private TabHost mTabHost;
	/**
	 * Set true in onResume and false in onDestroy.
	 */
	private boolean shouldShow;

	/**
	 * One fixed id, so each new chat notification replaces the previous one instead of stacking.
	 */
	private static final int NOTIFY_ID = 0;
	private Context context;
	private NotificationManager mNotificationManager;
	/**
	 * Rebuilt by initNotify on every incoming message; setNewMessageNotification relies on
	 * initNotify having run just before it.
	 */
	private NotificationCompat.Builder mBuilder;

	/**
	 * Order matters here: lm must exist before ISUid and UpdateAppAsyncTask read it, and
	 * prepareIntent must run before setupIntent, whose tab specs take those intents and which also
	 * sets mTabHost for the handler and key code.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		context = this;
		lm = new LoginManager(this);
		mReceiptMessageModel = ReceiptMessageModel.getInstance();
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		PushManager.getInstance().initialize(getApplicationContext());
		// Delivers EventBusBean posts to onEventMainThread; it is unregistered in onDestroy.
		EventBus.getDefault().register(this,EventBusBean.class);
		// Both receivers go on the application context, so onDestroy must unregister them from
		// that same context.
		IntentFilter intentFilter = new IntentFilter("visiti");//接收之前，可以先对Intent设置action，表示接收哪个Activity send出来的信息
		intentFilter.addAction("gone");
		getApplicationContext().registerReceiver(mReceiver, intentFilter);
		
		IntentFilter intentFilterRong = new IntentFilter("connect_rong");
		getApplicationContext().registerReceiver(rongReceiver, intentFilterRong);

		// 恢复默认的资源配置
		Resources res = getResources(); // Resource object to get Drawables
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());

		upload = new UploadManager(this); // 版本更新
		MyData.whoToLogin = 1; // 设置登入的mode为从首页登入
		MyData.LoginToHome = 1; // 设置登入成功的页面为首页(默认)
		mainTab = (RadioGroup) findViewById(R.id.main_tab);
		mMainMessageImageview = (ImageView) findViewById(R.id.main_message_imageview);
		mainTab.setOnCheckedChangeListener(this);
		// Gives five other screens this activity's handler so they can post JUMP_TO_TAB_1 or
		// JUMP_TO_TAB_3; onDestroy passes null to each one.
		PocketActivity.registerMainTabHandler(handler);
		HomeNewActivity.registerMainTabHandler(handler);
		LoginActivity.registerMainTabHandler(handler);
		RegisterActivity.registerMainTabHandler(handler);
		MessageCenterActivity.registerMainTabHandler(handler);
		ISUid();
		prepareIntent();
		setupIntent();
		MobclickAgent.setDebugMode(true);
		int loacalVercode = Utils.getMyversion(this);// 获取版本号
		new UpdateAppAsyncTask(loacalVercode).execute(); // 异步
		 // Connects directly only when logged in and a token is stored. Otherwise, including a
		 // logged-in user with no token, a token is requested for the no-login id. A thread then
		 // broadcasts connect_rong after 4000 ms so rongReceiver can try again.
		 if (Constance.hasLogin(this) && new LoginManager(context).getToken() != null) {
				RongIM.connect(new LoginManager(context).getToken(), new RongIMClient.ConnectCallback() {
					@Override
					public void onSuccess(String connectedUserId) {
						Log.d("Connect:", "Login successfully.");
						isConnect = true;
						if (RongIM.getInstance() != null) {
							// Every received message is turned into a notification carrying the
							// sender id; the content and title are passed empty.
							RongIM.getInstance().setReceiveMessageListener(new RongIM.OnReceiveMessageListener() {
								@Override
								public void onReceived(RongIMClient.Message message, int i) {
									
									String userId = message.getSenderUserId();
									String title = "";
									setNewMessageNotification(context, "", userId, title);
								}
							});
						}
					}
					@Override
					public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
						Log.d("Connect:", "Login failed.");
						// Only TOKEN_INCORRECT starts a refresh, and other errors are only logged.
						// The new token arrives in OnGetToken, which stores it and reconnects.
						if (errorCode.getValue() == RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT.getValue()) {
							//从 APP 服务获取新 token，并重连
							GetTokenTask masterTask = new GetTokenTask(context, String.valueOf(new LoginManager(context).getLoginUserId()));
							masterTask.setOnGetTokenLisener(MainTabActivity.this);
							masterTask.execute();
						}
					}
				});
			} else {
				GetTokenTask masterTask = new GetTokenTask(context, String.valueOf(new LoginManager(context).getNoLoginUserId()));
				masterTask.setOnGetTokenLisener(MainTabActivity.this);
				masterTask.execute();
		 	// If the sleep is interrupted, the trace is printed and no broadcast is sent.
		 	new Thread(){
				@Override
				public void run() {
					super.run();
					try {
						sleep(4000);
						sendBroadcast(new Intent().setAction("connect_rong"));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	
	
	
	/**
	 * Holds the user ids, the chat token and the flags that most methods here read; it is assigned
	 * in onCreate.
	 */
	private LoginManager lm;
	private ReceiptMessageModel mReceiptMessageModel;
	
	/**
	 * 判断id是否有效
	 */
	private void ISUid(){
		// -1 is treated as "no id stored", so the check runs only when at least one id exists. Any
		// earlier check is cancelled first so that only one result reaches getIsLoginId.
		int no_login_id = lm.getNoLoginUserId();
		int login_id = lm.getLoginUserId();
		String userName = lm.getUserName();
		LogInfo.log("wwn", "no_login_id="+no_login_id);
		if(no_login_id != -1 || login_id != -1){
			LogInfo.log("wwn", "no_login_id="+no_login_id);
			if(isLoginTask != null){
				isLoginTask.cancel(true);
				isLoginTask = null;
			}
			isLoginTask = new IsLoginIdAsyncTask(this, no_login_id, login_id, userName);
			isLoginTask.setOnIsLoginIdListener(this);
			isLoginTask.execute();
		}
	}
	
	private IsLoginIdAsyncTask isLoginTask;
	private IsNoLoginIdAsyncTask isNoLoginTask;
	/**
	 * Of the result codes, only two change state: 2 resets the stored no-login id to -1, and 5
	 * stores the returned id as the login id. Codes 0, 1, 3, 4 and any other value leave
	 * everything as it is.
	 */
	@Override
	public void getIsLoginId(IsUidBean response) {
		if(isNoLoginTask != null){
			isNoLoginTask.cancel(true);
			isNoLoginTask = null;
		}
		if(response.getRes() == 0){//不用判断
		
		}else if(response.getRes() == 1){
		}else if(response.getRes() == 2){//判断游客id无效
			lm.setNoLoginUserId(-1);
		}else if(response.getRes() == 3){
		}else if(response.getRes() == 4){
		}else if(response.getRes() == 5){//正确的登录id
			int id = response.getId();
			lm.setLoginUserId(id);
			LogInfo.log("wwn", "正确登陆id："+id);
		}
	}
	
	/**
	 * 退出登录
	 */
	private void LoginOut(){
		// Resets the saved phone state to 0, marks the user logged out, deletes the stored login
		// data, disconnects the chat client if one exists and stops receipt saving.
		TelephoneUtil.saveState(this, 0);
		lm.setLoginSuccess(false);
		lm.delete();
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().disconnect(false);
		}
		mReceiptMessageModel.setSave(false);
	}
	
	
	
	/**
	 * Badge rules: a pending update always shows it. Otherwise a logged-in user sees it when the
	 * persisted event flag is set, or else when MessageDBService reports unread rows. A logged-out
	 * user never sees it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		shouldShow = true;
		if(isCheckPoint){
			mMainMessageImageview.setVisibility(View.VISIBLE);
		}else{
			if(Constance.hasLogin(this)){
				if(!lm.getEventMain()){
					// 判断未读消息
					MessageDBService service = new MessageDBService(this);
					if(service.getUnRead()){
						mMainMessageImageview.setVisibility(View.VISIBLE);
					}else{
						mMainMessageImageview.setVisibility(View.GONE);
					}
				}else{
					mMainMessageImageview.setVisibility(View.VISIBLE);
				}
			}else{
				mMainMessageImageview.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * EventBus calls this on the main thread. A message event persists the flag through
	 * lm.setEventMain(true), so later onResume calls show the badge without querying the database.
	 */
	public void onEventMainThread(EventBusBean event){
		if(isCheckPoint){
			mMainMessageImageview.setVisibility(View.VISIBLE);
		}else{
			if(Constance.hasLogin(this)){
				if(event.ismMsg()){
					lm.setEventMain(true);
					mMainMessageImageview.setVisibility(View.VISIBLE);
				}else{
					mMainMessageImageview.setVisibility(View.GONE);
				}
			}else{
				mMainMessageImageview.setVisibility(View.GONE);
			}
		}
	}
	
	private AlertDialog myDialog;

	// 是否有新的软件版本
	private boolean isCheckPoint = false;

	/**
	 * 版本更新框
	 * 
	 * @param mUpDateBean
	 */
	private void regularUpdates(final UpDateBean mUpDateBean) {
		// The content view is set after show(), because the AlertDialog installs its own layout
		// when first shown. An is_update value of "1" makes the update forced: the cancel button
		// is hidden and keylistener takes the back key. The download button starts
		// NotificationUpdateActivity with the apk path under request code 1 and sets
		// MineActivity.isUpdate. Touches outside the dialog never dismiss it.
		myDialog = new AlertDialog.Builder(this).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.regular_updates_dialog);
		TextView versionTV = (TextView) myDialog.getWindow().findViewById(
				R.id.versiontextView);
		TextView infoTV = (TextView) myDialog.getWindow().findViewById(
				R.id.updateinfotextview);
		Button but = (Button) myDialog.getWindow().findViewById(
				R.id.cancelbutton);
		if (mUpDateBean.getIs_update().equals("1")) {
			upload.setConstraintUpdate(true);
			but.setVisibility(View.GONE);
			myDialog.setOnKeyListener(keylistener);
		}else{
			upload.setConstraintUpdate(false);
			but.setVisibility(View.VISIBLE);
		}
		versionTV.setText(mUpDateBean.getVersionname());
		infoTV.setText(mUpDateBean.getUpdateinfo());
		but.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		myDialog.getWindow().findViewById(R.id.downloadbutton)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(MainTabActivity.this,NotificationUpdateActivity.class);
						it.putExtra("apkpath", mUpDateBean.getFilepath());
						MineActivity.isUpdate = true;
						startActivityForResult(it, 1);
						myDialog.dismiss();
					}
				});
		but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Shared by dispatchKeyEvent and keylistener, so one two-second window spans both. For
	 * example, a prompt at t=10000 followed by a press at 11500 gives 1500 < 2000, which kills the
	 * process, while a press at 12500 prompts again.
	 */
	long waitTime = 2000;
	long touchTime = 0;

	/**
	 * 版本比较
	 * 
	 * @param mUpDateBean
	 * @return
	 */
	private boolean isUpdate(UpDateBean mUpDateBean) {
		// Parses the server versioncode as an int and compares it with the installed one. A server
		// value of "12" against a local 11 returns true, while equal codes return false. A
		// non-numeric value makes parseInt throw NumberFormatException.
		boolean is = false;
		int servercode = Integer.parseInt(mUpDateBean.getVersioncode());
		int loacalVercode = Utils.getMyversion(this);
		if (servercode > loacalVercode) {
			is = true;
		}
		return is;
	}

	/**
	 * Every back key event is consumed by returning true, so this activity is never finished by
	 * back. Only the first ACTION_DOWN acts. Any other key goes to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// On a non-home tab, back returns to the home tab and checks radio button 0. That
				// check fires onCheckedChanged only if it changes the checked state.
				Activity activity = getCurrentActivity();
				if (activity instanceof HomeNewActivity){
					long currentTime = System.currentTimeMillis();
					// If the home screen's community scroll is open, back only closes it through
					// changeState and does not count toward exit.
					if(((HomeNewActivity)activity).cummnityScroll.getVisibility() == View.VISIBLE){
						((HomeNewActivity)activity).changeState(0, View.GONE);
					}else{
						if ((currentTime - touchTime) >= waitTime) {
							LogInfo.log("wwn", "dispatchKeyEvent");
							Toast.makeText(this.getApplicationContext(),this.getResources().getString(R.string.exit_app_prompt), Toast.LENGTH_SHORT).show();
							touchTime = currentTime;
						} else {
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(0);
						}
					}
				}else {
					//true表示之后的按键事件不再监听，即不会进入onKeyDown,false表示保持持续监听按键事件
					// 防止触动返回键退出程序
					mTabHost.setCurrentTabByTag(TAB_TAG_HOMES);
					((RadioButton) mainTab.getChildAt(0)).setChecked(true);
				}
			}
			b = true;
		} else {
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}

	private Intent mHomesIntent, mMerPocketIntent, mFoundIntent, mShopcarIntent,
			mMineIntent;

	/**
	 * Installed only on a forced update dialog. It always returns true, so back never dismisses
	 * the dialog and leads only to the double-press exit.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {  
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK  
                    && event.getAction() == KeyEvent.ACTION_DOWN  
                    && event.getRepeatCount() == 0) {  
            	long currentTime = System.currentTimeMillis();
    			if ((currentTime - touchTime) >= waitTime) {
    				LogInfo.log("wwn", "OnKeyListener");
    				Toast.makeText(MainTabActivity.this.getApplicationContext(),MainTabActivity.this.getResources().getString(R.string.exit_app_prompt), Toast.LENGTH_SHORT).show();
    				touchTime = currentTime;
    			} else {
    				android.os.Process.killProcess(android.os.Process.myPid());
    				System.exit(0);
    			}
            }
            return true;  
        }  
    };  
    
	/**
	 * 初始化Intent对象
	 */
	private void prepareIntent() {
		// Each intent becomes a tab's content in setupIntent.
		mHomesIntent = new Intent(this, HomeNewActivity.class);// 首页
		mMerPocketIntent = new Intent(this,PocketActivity.class);// 口袋
		mFoundIntent = new Intent(this, FoundActivity.class);// 发现
		mShopcarIntent = new Intent(this,ShopCarFromNetActivity.class);// 购物车
		mMineIntent = new Intent(this, MineActivity.class);// 我的
	}

	/**
	 * 初始化选项卡
	 */
	private void setupIntent() {
		// Tabs are added in the order home, pocket, shopcar and mine.
		this.mTabHost = getTabHost();
		this.mTabHost.addTab(buildTabSpec(TAB_TAG_HOMES, R.string.main_home,
				R.drawable.icon_home_nor, mHomesIntent));
		this.mTabHost.addTab(buildTabSpec(TAB_TAG_POCKET, R.string.main_pocket,
				R.drawable.icon_poket_nor, mMerPocketIntent));
		this.mTabHost.addTab(buildTabSpec(TAB_TAG_SHOPCAR, R.string.main_nearby,
				R.drawable.icon_shopcar_nor, mShopcarIntent));
		this.mTabHost.addTab(buildTabSpec(TAB_TAG_MINE, R.string.main_mine,
				R.drawable.icon_mine_nor, mMineIntent));
	}

	/**
	 * Each tab shows a label and icon as its indicator and hosts the activity started from the
	 * given intent.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return this.mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * Each known button switches to its tab by tag and then calls DrivServerTheme.drivAction with
	 * that page's ids; unknown ids are ignored.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_button0: // 0: 首页
			mTabHost.setCurrentTabByTag(TAB_TAG_HOMES);
			new DrivServerTheme(MainTabActivity.this).drivAction(
							DrivServerCustomID.PAGE_HOME_ID,
							DrivServerCustomID.BTN_HOME_TABBAR,
							DrivServerCustomID.PAGE_HOME_URL,
							DrivServerContents.HOWNEW_BTN_TABBAR);
			break;

		case R.id.radio_button1: // 1: 口袋
			mTabHost.setCurrentTabByTag(TAB_TAG_POCKET);
			new DrivServerTheme(MainTabActivity.this).drivAction(
					DrivServerCustomID.PAGE_COLLECTION_ID,
					DrivServerCustomID.BTN_COLLECTION_TABBAR,
					DrivServerCustomID.PAGE_COLLECTION_URL,
					DrivServerContents.COLLECTION_BTN_TABBAR);
			break;

		case R.id.radio_button2: // 2: 购物车
			mTabHost.setCurrentTabByTag(TAB_TAG_SHOPCAR);
			new DrivServerTheme(MainTabActivity.this).drivAction(
					DrivServerCustomID.PAGE_SHOPPINGCART_ID,
					DrivServerCustomID.BTN_SHOPPINGCART_TABBAR,
					DrivServerCustomID.PAGE_SHOPPINGCART_URL,
					DrivServerContents.SHOPPINGCART_BTN_TABBAR);
			break;

		case R.id.radio_button3: // 3: 我的
			System.out.println("---btn---");
			mTabHost.setCurrentTabByTag(TAB_TAG_MINE);
			new DrivServerTheme(MainTabActivity.this).drivAction(
					DrivServerCustomID.PAGE_MINE_ID,
					DrivServerCustomID.BTN_TABBAR_MINE,
					DrivServerCustomID.PAGE_MINE_URL,
					DrivServerContents.MINE_BTN_TABBAR);
			break;
		}
	}
	
	/**
	 * Passing null to each registered screen stops them posting to this activity's handler after
	 * it is gone. unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getApplicationContext().unregisterReceiver(mReceiver);
		getApplicationContext().unregisterReceiver(rongReceiver);
		PocketActivity.registerMainTabHandler(null);
		HomeNewActivity.registerMainTabHandler(null);
		LoginActivity.registerMainTabHandler(null);
		RegisterActivity.registerMainTabHandler(null);
		MessageCenterActivity.registerMainTabHandler(null);
		this.shouldShow = false;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reports whether the badge image is currently shown.
	 */
	public boolean isVisible() {
		return mMainMessageImageview.getVisibility() == View.VISIBLE;
	}

	/**
	 * The handler reacts only to these two what values, selecting the home or shopcar tab; any
	 * other value falls to default and does nothing.
	 */
	public static final int JUMP_TO_TAB_1 = 0;
	public static final int JUMP_TO_TAB_3 = 2;
	private static final int iSUPDATA = 1;//更新
	public static boolean nextupdate = false;

	/**
	 * Created during field initialisation, so it binds to the looper of the thread constructing
	 * the activity. Checking the radio button also runs onCheckedChanged, which selects the same
	 * tab again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case JUMP_TO_TAB_1:
				mTabHost.setCurrentTabByTag(TAB_TAG_HOMES);
				((RadioButton) mainTab.getChildAt(0)).setChecked(true);
				break;
			case JUMP_TO_TAB_3:
				mTabHost.setCurrentTabByTag(TAB_TAG_SHOPCAR);
				((RadioButton) mainTab.getChildAt(2)).setChecked(true);
				break;
			default:
				break;
			}
		}
	};
	
	//版本号更新
		public class UpdateAppAsyncTask extends AsyncTask<Void, Void, UpDateBean> {
			/**
			 * Runs the version check off the UI thread. The request is built from the local
			 * version code and the current uid. Any network or JSON exception yields null, and
			 * onPostExecute then does nothing.
			 */
			private int _code;

			public UpdateAppAsyncTask(int code) {
				this._code = code;
			}

			@Override
			protected UpDateBean doInBackground(Void... arg0) {
				QHttpClient http = new QHttpClient();
				UpDateBean mUpDateBean = null;

				String uid;
				if(Constance.hasLogin(MainTabActivity.this)){
					// Takes the login id when logged in, otherwise the no-login id, which may be
					// -1.
					uid = new StringBuilder(String.valueOf(lm.getLoginUserId())).toString();
				}else{
					uid = new StringBuilder(String.valueOf(lm.getNoLoginUserId())).toString();
				}
				// With code 11 and uid 42 this gives "code=11&type=0&uid=42".
				String urlString = "code=" + _code + "&type=0&uid="+uid;
				LogInfo.log("wwn", uid);
				try {
					String request = http.httpGet(AppParameters.getInstance().url_getUpdate(), urlString);
					Gson gson = new Gson();
					mUpDateBean = gson.fromJson(request, UpDateBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return mUpDateBean;
			}

			@Override
			protected void onPreExecute() {
				HttpTools.checkNetwork(getApplicationContext());
			}

			/**
			 * A result of 0 with a newer server version shows the badge, sets isCheckPoint, adds
			 * the checkPoint extra and opens the dialog. A non-zero result clears isCheckPoint,
			 * while result 0 with no newer version leaves it unchanged.
			 */
			@Override
			protected void onPostExecute(UpDateBean mUpDateBean) {
				if (mUpDateBean != null) {
					if (mUpDateBean.getResult() == 0) {
						if (isUpdate(mUpDateBean)) {// 比较版本号，是否升级
							mMainMessageImageview.setVisibility(View.VISIBLE);
							isCheckPoint = true;
							mMineIntent.putExtra("checkPoint",isCheckPoint);
							regularUpdates(mUpDateBean);// 更新框
						}
					}else{
						isCheckPoint = false;
					}
				}
			}
		}
		
		/**
		 * Either action, "visiti" or "gone", clears hasMessage.
		 */
		private BroadcastReceiver mReceiver = new BroadcastReceiver() { 
			
			@Override 
			public void onReceive(Context ctx, Intent intent) { 
				System.out.println("------99999----------");
				String action = intent.getAction();
				if("visiti".equals(action)){
					hasMessage = false;
				}
				if("gone".equals(action)){
					hasMessage = false;
				}
			}
		};
		
		/**
		 * Receives the delayed connect_rong broadcast from onCreate. It connects only when logged
		 * in with a stored token, using the same success and error handling as onCreate.
		 */
		private BroadcastReceiver rongReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				if (Constance.hasLogin(MainTabActivity.this)) {
					LoginManager loginManager = new LoginManager(MainTabActivity.this.context);
					if (loginManager.getToken() != null) {
						RongIM.connect(new LoginManager(MainTabActivity.this.context).getToken(), new RongIMClient.ConnectCallback() {
							@Override
							public void onSuccess(String connectedUserId) {
								Log.d("Connect:", "Login successfully.");
								isConnect = true;
								if (RongIM.getInstance() != null) {
									RongIM.getInstance().setReceiveMessageListener(new RongIM.OnReceiveMessageListener() {
										@Override
										public void onReceived(RongIMClient.Message message, int i) {
											String userId = message.getSenderUserId();
											String title = "";
											setNewMessageNotification(MainTabActivity.this.context, "", userId, title);
										}
									});
								}
							}

							@Override
							public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
								Log.d("Connect:", "Login failed.");
								if (errorCode.getValue() == RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT.getValue()) {
									//从 APP 服务获取新 token，并重连
									GetTokenTask masterTask = new GetTokenTask(MainTabActivity.this.context, String.valueOf(new LoginManager(MainTabActivity.this.context).getLoginUserId()));
									masterTask.setOnGetTokenLisener(MainTabActivity.this);
									masterTask.execute();
								}
							}
						});
					}
				}
			}
		};
		
		/**
		 * Counts token refreshes started from OnGetToken's error path; once it reaches 5, no
		 * further refresh is started there.
		 */
		private int getKeyTime = 0;
		
		/**
		 * 初始化通知界面
		 * @param context 上下文
		 * @param targetUserId 目标用户 ID
		 * @param title 通知消息标题
		 */
		private void initNotify(Context context, String targetUserId, String title) {
			Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
					.appendPath("conversation").appendPath(RongIMClient.ConversationType.PRIVATE.getName().toLowerCase())
					.appendQueryParameter("targetId", targetUserId)
					.appendQueryParameter("title", title).build();
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder =  new NotificationCompat.Builder(context);
			mBuilder.setContentTitle("来新消息了") // 设置通知消息名称
					.setContentIntent(contentIntent) // 设置通知消息意图
					.setTicker("来新消息了") // 设置通知消息标题
					.setWhen(System.currentTimeMillis()) //通知产生的时间
					.setOngoing(false) // 设置非绑定状态
					.setDefaults(Notification.DEFAULT_ALL) // 设置使用系统默认声音和系统默认震动
					.setSmallIcon(R.drawable.app_logo); //设置通知的图标
		}

		/**
		 * 设置消息通知信息
		 * @param context 上下文
		 * @param content 通知消息内容
		 * @param targetUserId 目标用户ID
		 * @param title 通知消息标题
		 */
		private void setNewMessageNotification(Context context, String content, String targetUserId, String title) {
			// 初始化通知消息界面
			initNotify(context, targetUserId, title);

			// This replaces the title that initNotify set.
			mBuilder.setContentTitle("聊天消息") // 设置通知消息名称
				.setContentText("新的聊天消息") // 设置通知具体消息
				.setAutoCancel(true); //设置这个标志当用户单击面板就可以让通知将自动取消

			// 显示通知
			mNotificationManager.notify(NOTIFY_ID, mBuilder.getNotification());
		}

		/**
		 * GetTokenTask's callback. A null bean is ignored; otherwise the token is saved first so
		 * that the connect below reads it back. On TOKEN_INCORRECT another token is requested for
		 * the login or no-login id, at most five times. Exceptions thrown by connect are
		 * swallowed.
		 */
		@Override
		public void OnGetToken(RongIMBean rongBean) {
			if (rongBean != null) {
				new LoginManager(context).saveRongInfo(rongBean);
				try {
					RongIM.connect(new LoginManager(context).getToken(), new RongIMClient.ConnectCallback() {
						@Override
						public void onSuccess(String connectedUserId) {
							Log.d("Connect:", "Login successfully.");
							isConnect = true;
							if (RongIM.getInstance() != null) {
								RongIM.getInstance().setReceiveMessageListener(new RongIM.OnReceiveMessageListener() {
									@Override
									public void onReceived(RongIMClient.Message message, int i) {
										String userId = message.getSenderUserId();
										String title = "";
										setNewMessageNotification(MainTabActivity.this.context, "", userId, title);
									}
								});
							}
						}

						@Override
						public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
							Log.d("Connect:", "Login failed.");
							if (errorCode.getValue() == RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT.getValue()) {
								if (getKeyTime < 5) {
									//从 APP 服务获取新 token，并重连
									GetTokenTask masterTask = new GetTokenTask(MainTabActivity.this.context, String.valueOf(Constance.hasLogin(MainTabActivity.this) ? lm.getLoginUserId() : lm.getNoLoginUserId()));
									masterTask.setOnGetTokenLisener(MainTabActivity.this);
									masterTask.execute();
									getKeyTime++;
								}
							}
						}
					});
				} catch (Exception e) {

				}
			}
		}

}
