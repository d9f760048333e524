/*
 * Reads the channel name from manifest meta-data, a device id, and the first non-loopback IPv4
 * address. It also keeps an int in the private preferences file "telephone" under the key "state".
 * Each lookup catches its own failures and falls back to an empty string, so none of them returns
 * null.
 */
package com.lannevia.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Device facts the backend is told: channel, device id, IP, and the accepted device-check state. */
public class TelephoneUtil {

	/** The UMENG_CHANNEL meta-data of the manifest. */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// The value is read through get and toString, so a channel written as a number also
			// comes back as text.
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return info.metaData.get("UMENG_CHANNEL").toString();
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
		}
		// Falls back to ANDROID_ID when the telephony id is null or empty, or when reading it
		// threw.
		if (imei == null || imei.length() == 0) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	public static String getLocalIpAddress(Context context) {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				for (Enumeration<InetAddress> ad = en.nextElement().getInetAddresses(); ad.hasMoreElements();) {
					InetAddress a = ad.nextElement();
					// Interfaces and their addresses are scanned in enumeration order and the
					// first match wins; IPv6 addresses are skipped.
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** Stores the version code the device check accepted (0 = none). */
	public static void saveState(Context context, int state) {
		// commit writes synchronously.
		getPrefs(context).edit().putInt("state", state).commit();
	}

	public static int getState(Context context) {
		return getPrefs(context).getInt("state", 0);
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("telephone", Context.MODE_PRIVATE);
	}
}
