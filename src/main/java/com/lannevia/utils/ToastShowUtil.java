/*
 * Reuses one static Toast for all messages. Each call overwrites its text and shows it again, so
 * quick successive messages replace each other instead of queueing. The Toast is created with the
 * first caller's context and then kept.
 */
package com.lannevia.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 描述:不再重复调用Toast.makeText()方法，直接使用
 */
public class ToastShowUtil {
	public static Toast mToast;

	public static void showToast(Context mContext, String msg) {
		// Null or empty messages are ignored and nothing is shown.
		if (!TextUtils.isEmpty(msg)) {
			if (mToast == null) {
				mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
			}
			mToast.setText(msg);
			mToast.show();
		}
	}

	public static void showToast(Context mContext, int msgId) {
		// Resolves the string resource and passes it to the String overload, so an empty resource
		// string shows nothing.
		ToastShowUtil.showToast(mContext, mContext.getResources().getString(
				msgId));
	}
}
