/*
 * Opens a backend account page in a WebView built in code, passing the current user id in the
 * query. The two getIntent factories set the extras onCreate reads: "from" picks the page, and
 * typeId and typeName select a shop type and the title. Back navigation walks the WebView history
 * first and only finishes when none is left. onDestroy detaches the WebView and destroys it.
 */
package com.lannevia.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevia.base.AppParameters;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;

/**
 * 凤凰e账户: shows in a WebView the account page the backend names (rcblogin_v2 from "mine",
 * shops_type_goto for a home shop type).
 */
public class ElectronicAccountActivity extends Activity {
	private WebView mWebView;

	public static Intent getIntent(Context context, String from) {
		Intent intent = new Intent(context, ElectronicAccountActivity.class);
		intent.putExtra("from", from);
		return intent;
	}

	public static Intent getIntent(Context context, String from, String typeId, String typeName) {
		Intent intent = getIntent(context, from);
		intent.putExtra("typeId", typeId);
		intent.putExtra("typeName", typeName);
		return intent;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_elec_layout);
		LinearLayout webLayout = (LinearLayout) findViewById(R.id.weblayout);
		// The WebView is created here and added to weblayout with weight 1 to fill it, which lets
		// onDestroy remove it before destroying it.
		mWebView = new WebView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		webLayout.addView(mWebView, lp);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new WebViewClient());
		String typeId = getIntent().getStringExtra("typeId");
		String typeName = getIntent().getStringExtra("typeName");
		((TextView) findViewById(R.id.title_font)).setText(typeName != null ? typeName : "凤凰e账户");
		LoginManager manager = new LoginManager(this);
		String userId;
		// The uid is the logged-in id when logged in; otherwise it is the stored no-login id, or
		// UnRegistManager's uid when that id is -1.
		if (Constance.hasLogin(this)) {
			userId = String.valueOf(manager.getLoginUserId());
		} else if (manager.getNoLoginUserId() == -1) {
			userId = new UnRegistManager(this).getUid();
		} else {
			userId = String.valueOf(manager.getNoLoginUserId());
		}
		// Only "home" with a typeId loads the typed page; every other case, including home without
		// a typeId, loads the general account URL.
		if ("home".equals(getIntent().getStringExtra("from")) && typeId != null) {
			mWebView.loadUrl(AppParameters.getInstance().url_electronicAccountNew() + "&typeid=" + typeId + "&uid=" + userId);
		} else {
			mWebView.loadUrl(AppParameters.getInstance().url_electronicAccount() + "&uid=" + userId);
		}
	}

	public void back_onClick(View v) {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	public void close_onClick(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while the page has history, as back_onClick does.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			((LinearLayout) findViewById(R.id.weblayout)).removeView(mWebView);
			mWebView.destroy();
		}
	}
}
