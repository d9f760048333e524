/*
 * Reports whether a login succeeded, as stored by LoginManager for the given context.
 */
package com.lannevia.utils;

import android.content.Context;

import com.lannevia.service.LoginManager;

public class Constance {

	public static boolean hasLogin(Context context) {
		LoginManager manager = new LoginManager(context);
		return manager.getLoginSuccess();
	}
}
