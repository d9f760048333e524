/*
 * Shows a shop page in a WebView that is added to the layout in code, and loads it only after a
 * server time request succeeds. initView configures the WebView, reads the shopsid and title
 * extras, takes the shop link from AppParameters and starts SystemTimeAsyncTask. The onSystemTime
 * callback then builds a form body and posts it to that link. MyWebViewClient opens LoginActivity
 * whenever a finished page URL equals the login check URL. Back walks WebView history before
 * closing, and onDestroy cancels the pending task and destroys the WebView.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevia.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.SystemTimeResponse;
import com.lannevia.model.MyData;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.task.SystemTimeAsyncTask;
import com.lannevia.utils.Constance;
import com.lannevia.utils.ToastShowUtil;

import org.apache.http.util.EncodingUtils;

public class ShopWebActivity extends Activity implements View.OnClickListener, SystemTimeAsyncTask.OnSystemTimeListener{
	public static final String TAG = "ShopWebActivity";
	public static final int FILECHOOSER_RESULTCODE = 1;
	/** 相机 **/
	private static final int REQ_CAMERA = 2;
	/** 选图 **/
	private static final int REQ_CHOOSE = 3;
	private WebView mWebView;
	private Dialog mProgressDialog;
	private LinearLayout webLayout;
	private TextView titleTextView;
	private String title;
	private Handler handler;
	private static final int LOGIN = 1;
	/**
	 * Empty until initView copies the shop link from AppParameters, which happens before the time
	 * task starts, so onSystemTime posts to that value.
	 */
	private String url = "";
	private LoginManager lm;
	private String shopsid;
	/**
	 * Non-null only while a time request is pending; getSystemTime starts a task only when it is
	 * null, and onSystemTime and onDestroy cancel and clear it.
	 */
	private SystemTimeAsyncTask systemTimeTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_elec_layout);
		initView();
	}
	public void back_onClick(View v) {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
	public void close_onClick(View v) {
		finish();
	}
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initView() {
		lm= new LoginManager(this);
		webLayout = (LinearLayout) findViewById(R.id.weblayout);
		// Created in code rather than inflated, which is why onDestroy removes it from weblayout
		// before destroy(); weight 1 lets it fill the remaining space.
		mWebView = new WebView(ShopWebActivity.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		webLayout.addView(mWebView, lp);
		titleTextView = (TextView) findViewById(R.id.title_font);
		// 是否支持javascript脚本
		mWebView.getSettings().setJavaScriptEnabled(true);

		 mWebView.getSettings().setAllowFileAccess(true);  
		// 加载网页时的回调，在本类中重写
		mWebView.setWebViewClient(new MyWebViewClient(ShopWebActivity.this));
		// Every load goes to the network instead of the cache, and the WebView stores no passwords
		// or form entries.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setSavePassword(false);  
		mWebView.getSettings().setSaveFormData(false);  
		
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// If the caller sends no shopsid this stays null, and the concatenation in onSystemTime
		// writes the word null into the post body.
		shopsid=getIntent().getStringExtra("shopsid");
		title = getIntent().getStringExtra("title");
		if (title != null) {
			titleTextView.setText("" + title);
		}
		findViewById(R.id.tv_close).setOnClickListener(this);
		url=AppParameters.getInstance().getShopLink();
		getSystemTime();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first walks WebView history and consumes the event; with no history it
		// finishes the activity and still passes the key to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close: //关闭
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if(systemTimeTask!=null){
			systemTimeTask.cancel(true);
			systemTimeTask=null;
		}
		if (mWebView != null) {
			webLayout.removeView(mWebView);
			mWebView.destroy();
		}
	}
	/**
	 * 获取SystemTime
	 */
	private void getSystemTime(){
		 if(systemTimeTask==null){
			 systemTimeTask=new SystemTimeAsyncTask(this);
			 systemTimeTask.setOnSystemTimeListener(this);
			 systemTimeTask.execute();
		 }
	}
	private class MyWebViewClient extends WebViewClient {
		private Context mContext;

		public MyWebViewClient(Context context) {
			mContext = context;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(TAG, "URL地址:"+url);
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// The trimmed page URL is compared with the check URL from a fresh LoginManager on
			// each load. On a match, the MyData flags are set (whoToLogin 2, LoginToHome 1) before
			// LoginActivity starts. A logged-in user then sees the other-place-login toast, and
			// anyone else sees the no-login toast.
			if (url.trim().equals(new LoginManager(ShopWebActivity.this).getCheckUrl())) {
				MyData.whoToLogin = 2;
				MyData.LoginToHome = 1;
				Intent loginIntent = new Intent(ShopWebActivity.this, LoginActivity.class);
				ShopWebActivity.this.startActivityForResult(loginIntent, LOGIN);
				if(Constance.hasLogin(ShopWebActivity.this)){
					ToastShowUtil.showToast(ShopWebActivity.this,getResources().getString(R.string.other_place_login));
				}else{
					ToastShowUtil.showToast(ShopWebActivity.this,getResources().getString(R.string.no_login));
				}
			}
			super.onPageFinished(view, url);
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Every certificate error cancels the load, so pages with SSL problems are not shown.
			handler.cancel();
		}
	}

	@Override
	public void onSystemTime(SystemTimeResponse response) {
		if(systemTimeTask!=null){
			systemTimeTask.cancel(true);
			systemTimeTask=null;
		}
		// The page is posted only when res is 0 and data is non-null; the time data itself is not
		// read, and any other result leaves the WebView with nothing loaded.
		if (response!=null&&response.getRes()==0) {
			if(response.getData()!=null){
				LoginManager manager=new LoginManager(ShopWebActivity.this);
				String userId="";
				// A logged-in user sends getLoginUserId. Otherwise the no-login id is sent unless
				// it is -1, in which case the UnRegistManager uid is used; for example, no-login
				// id 15 gives uid=15.
				if(Constance.hasLogin(this)){
					userId=String.valueOf(manager.getLoginUserId());
				}else{
					if(manager.getNoLoginUserId()==-1){
						UnRegistManager umanager = new UnRegistManager(ShopWebActivity.this);
						userId = umanager.getUid();
					}else{
						userId=String.valueOf(manager.getNoLoginUserId());
					}
				}
				
				CommunityManager communityManager= new CommunityManager(this);
				String longitude=communityManager.getLongitude();
				String latitude=communityManager.getLatitude();
				// Fields are joined as they are, with no encoding, for example uid=15&shopsid=8
				// followed by the longitude and latitude strings from CommunityManager.
				String postData = "uid="+userId+"&shopsid="+shopsid+"&longitude="+longitude+"&latitude="+latitude;
				System.out.println("--------url------------>"+url);
				System.out.println("--------postData------->"+postData);
				mWebView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
			}
		}
	}
 
}
