/*
 * Sends every message through one android.util.Log method, chosen by DEBUG_LEVEL. With the level
 * fixed at 4, all calls log at error level. The level picks the method and does not filter
 * messages out.
 */
package com.lannevia.utils;

import android.util.Log;

/**
 * LOG信息输出
 * 
 * 
 */
public class LogInfo {
	/**
	 * LOG输出等级,0:<I>INFO</I>,1:<D>DEBUG</I>,2:<V>VERBOSE</I>,3:<W>WARN</I>,4:<E>ERROR</I>
	 */
	private static final int DEBUG_LEVEL = 4;
	public static void log(String Tag,String msg)
	{
		switch(DEBUG_LEVEL)
		{
		case 0:
			Log.i(Tag, msg);
			break;
		case 1:
			Log.d(Tag, msg);
			break;
		case 2:
			Log.v(Tag, msg);
			break;
		case 3:
			Log.w(Tag, msg);
			break;
		case 4:
			Log.e(Tag, msg);
			break;
		default:
			Log.i(Tag, msg);
			break;
		}
	}
}
