/*
 * Looks up versionCode in the PackageManager entry for the app's own package name.
 */
package com.lannevia.utils;

import android.content.Context;

public class Engine {

	/** The app's versionCode, 0 if unknown. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
