/*
 * Loads the URL from the "url" extra into a WebView whose WebViewClient keeps link navigation
 * inside the view.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 代金券使用说明: shows the coupon_manual_url page.
 */
public class KimsVolumeRuleActivity extends Activity {

	/**
	 * Builds the launch intent, so callers need not know the extra's key.
	 */
	public static Intent getIntent(Context context, String url) {
		Intent intent = new Intent(context, KimsVolumeRuleActivity.class);
		intent.putExtra("url", url);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kims_volume_rule);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// A null or empty url leaves the WebView blank instead of loading anything.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	public void back_onClick(View v) {
		finish();
	}
}
