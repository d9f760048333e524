/*
 * Turns a numeric rating string into a whole-number star level for display.
 */
package com.lannevia.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 评星工具类
 */
public class RatingBarUtil {
	
	/**
	 * 返回等级，空值或小于3时返回3
	 * @param level
	 * @return
	 */
	public static float getLevel(String level) {
		if(TextUtils.isEmpty(level)) {
			return 3f;
		}
		if(Double.parseDouble(level) < 3) {
			return 3f;
		}
		// Values of 3 or more round half up: "3.5" gives 4 and "4.49" gives 4. Text that is not a
		// number throws NumberFormatException from parseDouble.
		BigDecimal bigDecimal = new BigDecimal(level);
		return (float) bigDecimal.setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

}
