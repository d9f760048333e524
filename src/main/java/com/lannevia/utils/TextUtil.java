/*
 * Maps a null or empty string to "" and returns any other string unchanged.
 */
package com.lannevia.utils;

import android.text.TextUtils;

public class TextUtil {
    public static String getString(String string) {
        return TextUtils.isEmpty(string)?"":string;
    }

}
