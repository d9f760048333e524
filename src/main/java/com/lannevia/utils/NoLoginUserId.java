/*
 * The user id is a public, non-final static, so any code can read or replace it.
 */
package com.lannevia.utils;

//这个是如果没登陆，userid 的设置
public class NoLoginUserId {

	public static String userId = "111";
}
