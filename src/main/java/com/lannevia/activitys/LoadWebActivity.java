/*
 * Loads the URL and title from the intent extras into a JavaScript-enabled WebView. The hardware
 * back key steps back through the page history before it leaves the screen, while the title bar's
 * back button finishes at once.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the page at extra "url" in a WebView, titled with extra "title".
 */
public class LoadWebActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loadweb);
		((TextView) findViewById(R.id.title_font)).setText(getIntent().getStringExtra("title"));
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps followed links inside this WebView rather than handing
		// them to a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	public void back_onClick(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
