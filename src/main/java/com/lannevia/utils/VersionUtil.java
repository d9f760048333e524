/*
 * Reads this app's own versionCode and versionName from PackageManager, and records the current
 * time in the private "version" preferences. The two getters never throw on a failed lookup. They
 * print the stack trace and fall back to 1.0 and null respectively.
 */
package com.lannevia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本更新的工具类 
 * 
 * Version
 */
public class VersionUtil {

	public static long DURATION_TIME = 889032704L;

	/**
	 * 获取版本号
	 * 
	 * @param ctx
	 * @return
	 */
	public static double getVersionCode(Context ctx) {
		// Starting at 1 means a failed lookup still yields 1.0. A found int versionCode widens to
		// double, so 12 becomes 12.0.
		double versionCode = 1;
		PackageManager packageManager = ctx.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 其获取版本号 主要是在显示版本name时用
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getVersionName(Context ctx) {
		// The name stays null if the lookup fails, so callers must handle a null result.
		String version = null;
		PackageManager packageManager = ctx.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 保存当前的时间
	 * 
	 * @param ctx
	 */
	public static void saveCurrentTime(Context ctx) {
		// The time is stored as epoch milliseconds under "lasttime" in the "version" file.
		SharedPreferences sp = ctx.getSharedPreferences("version", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		long lastUpdateTime = System.currentTimeMillis();
		editor.putLong("lasttime", lastUpdateTime);
		// commit() writes to storage before returning.
		editor.commit();
	}

}
