/*
 * Hides the soft keyboard through the input method service, using the EditText's window token.
 */
package com.lannevia.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditUtil {

	/** 隐藏软键盘 */
	public static void hideMethod(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no service or no field, nothing happens.
		if (imm != null && editText != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
}
