package com.lannevia.shops;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Test shadow: keeps what the app POSTs into a WebView (Robolectric's WebView loads nothing). */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {
	String postedUrl;
	byte[] postedData;

	@Implementation
	protected void postUrl(String url, byte[] postData) {
		postedUrl = url;
		postedData = postData;
	}
}
