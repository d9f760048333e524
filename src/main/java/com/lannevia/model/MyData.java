/*
 * Process-wide mutable state kept in public static fields, which any class can read or overwrite
 * without locking. Address strings start empty, the int flags start at 1 and the booleans start
 * false. All of them return to these values whenever the process restarts.
 */
package com.lannevia.model;

/**
 * 记录数据
 */
public class MyData {
	public static int whoToLogin = 1;

	public static String sheng = "";//省份
	public static String shi = "";//城市
	public static String qu = "";//区
	public static int LoginToHome = 1;
	public static int ShipFlag = 1;
	public static int ShipFlag_Ex = 1;
	public static String xiangxix = "";//详细地址
	public static String shouhuoren = "";//收货人
	public static String shoudianhua = "";//收电话
	public static String code = "";//邮编
	public static String dizhiId = "";//地址id
	public static boolean isCONNECTION_TIMEOUT = false;
	public static boolean isBackFromCommunity = false;
	public static boolean isResultOk = false;
}
