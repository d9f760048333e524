/*
 * Renders a fixed HTML fragment in a TextView and downloads each img source through imgGetter.
 * onCreate parses the HTML on a new thread and hands the resulting Spanned back with
 * runOnUiThread. The file also defines a WebViewClient that cancels SSL errors. It also defines a
 * WebChromeClient whose openFileChooser overloads all end in an empty two-argument method.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lannevia.R;

import java.net.URL;

public class TestActivity extends Activity {
	private WebView mWebView;
	private TextView textView;
	/**
	 * Builds an explicit Intent for this activity; because it takes a Context, it overloads rather
	 * than replaces Activity.getIntent().
	 */
	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, TestActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		textView=(TextView) this.findViewById(R.id.textView1);
		// 将要显示的<img>标签添加进去
		final String html = "<p><span style=\"color: rgb(79, 129, 189);\"><strong><span style=\"text-decoration: none;\"><span style=\"color: rgb(79, 129, 189);\"><strong><strong><span style=\"color: rgb(79, 129, 189);\"><span style=\"color: rgb(79, 129, 189); font-size: 16px;\"><strong><span style=\"color: rgb(79, 129, 189);\">  </span><></span> </span><><></span>维多利亚的秘密</span><></span><span style=\"text-decoration: none;\"></span></p><p><span style=\"text-decoration: none;\"><img alt=\"u=1033555***,*****9639&amp;fm=21&amp;gp=0.jpg\" src=\"http://images.example/5498eb42ef45bf2f7f0000b7\" title=\"u=1033555***,*****9639&amp;fm=21&amp;gp=0.jpg\"/></span></p><p><span style=\"text-decoration: none;\">女性容易被具有浪漫色彩、强调承诺、奉献以及陪伴的广告说服；而男性更喜欢那些有性暗示的和有比基尼女郎的广告，尤其是含有大量青春期幽默的广告。</span></p><p>新墨西哥大学的进化心理学家杰弗里·米勒博士发现，如果人们先看了异性的照片或听到关于约会的故事，他们就更可能为产品和活动买单。</p>";
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// This call replaces the scrolling method set just above, so LinkMovementMethod is the one
		// in effect; it handles both scrolling and link taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		 // Html.fromHtml calls imgGetter once for each img tag while parsing, so it runs on a
		 // worker thread, where the images may be fetched, and setText runs on the UI thread.
		 new Thread() {
			 @Override
			 public void run() {
				 final Spanned text = Html.fromHtml(html,imgGetter,null);
				 // Views may only be changed on the UI thread, so the parsed text is posted there.
				 runOnUiThread(new Runnable() {
					 @Override
					 public void run() {
						 textView.setText(text);
					 }
				 });
			 }
		 }.start();
	}

	public static void struct() {
	}

	/**
	 * 图片加载器，实现接口ImageGetter<br>
	 * 重写getDrawable()方法
	 */
	 Html.ImageGetter imgGetter = new Html.ImageGetter() {
		// Html.fromHtml calls this with each img src. The source is opened as a URL and its stream
		// decoded into a Drawable; any exception, such as a malformed URL or a failed download, is
		// printed and yields null.
		@Override
		public Drawable getDrawable(String source) {
			Log.i("RG", "source---?>>>"+source);
			Drawable drawable = null;
			URL url;
			try {
				url = new URL(source);
				Log.i("RG", "url---?>>>"+url);
				drawable = Drawable.createFromStream(url.openStream(), "");
				
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// A new Drawable has empty bounds and would draw nothing, so it is sized to its
			// intrinsic width and height.
			drawable.setBounds(0, 0,
					drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			Log.i("RG", "url---?>>>"+url);
			return drawable;
		}
	};
	

	private class MyWebViewClient extends WebViewClient {
		private Context mContext;

		public MyWebViewClient(Context context) {
			mContext = context;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Cancels the load on every SSL error.
			handler.cancel();
		}
	}

	/**
	 * web视窗加载管理器
	 * 
	 */
	private class MyWebChromeClient extends WebChromeClient {
		/**
		 * The one-argument form passes an empty accept type, and the three-argument form drops
		 * capture. Both end here, and this empty body never calls uploadMsg.
		 */
		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {

		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			this.openFileChooser(uploadMsg, "");
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			this.openFileChooser(uploadMsg, acceptType);
		}
	}
}
