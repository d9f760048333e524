/*
 * Shows a short toast from a string or a string resource id. Each call makes a new Toast, so
 * back-to-back calls queue one after another.
 */
package com.lannevia.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * toast helper
 *
 *
 */
public final class ToastUtil {
	public static void show(final Context cx, final String msg) {
		Toast.makeText(cx, msg, Toast.LENGTH_SHORT).show();
	}

	public static void show(final Context cx, final int resId) {
		Toast.makeText(cx, resId, Toast.LENGTH_SHORT).show();
	}
}
