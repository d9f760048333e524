package com.lannevia.utils;

import android.content.Context;

public class Utils {

	/** The local version code the update check compares with. */
	public static int getMyversion(Context context) {
		return Engine.getVersionCode(context);
	}
}
