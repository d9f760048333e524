/*
 * setSize has no effect: its body is empty and it ignores all four arguments.
 */
package com.lannevia.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TextSizeUtil {

	public static void setSize(Context context, View view, TextView goodsnum,
			View view2) {
	}
}
