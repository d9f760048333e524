/*
 * Checks that a string is "1" followed by exactly ten digits; null returns false.
 */
package com.lannevia.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class CheckTools {

	/** 是否为11位手机号 */
	public static boolean isMobile(String str) {
		return str != null && Pattern.matches("^1\\d{10}$", str);
	}
}
