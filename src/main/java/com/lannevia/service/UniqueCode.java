/*
 * Keeps the way the home page was entered as an int, together with a token and an appkey, in the
 * private SharedPreferences file "unique". This file is separate from "unRegist", so these token
 * values do not overwrite UnRegistManager's.
 */
package com.lannevia.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 存放进入首页的方式
 * 1：已登录购物
 * 2：未登录购物
 * 
 */
public class UniqueCode {
	
	public final static int SHOPPING_WITH_LOGIN=1;
	public final static int SHOPPING_WITHOUT_LOGIN=2;
	
	private Context mContext;

	public UniqueCode(Context context) {
		mContext = context;
	}

	public void saveCode(int code) {
		SharedPreferences sp = mContext.getSharedPreferences("unique", mContext.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("unique_code", code);
		editor.commit();
	}

	public int getCode() {
		SharedPreferences sp = mContext.getSharedPreferences("unique", mContext.MODE_PRIVATE);
		// Returns -1 when no code was ever saved, a value that matches neither SHOPPING_WITH_LOGIN
		// nor SHOPPING_WITHOUT_LOGIN.
		return sp.getInt("unique_code", -1);
	}
	
	public void setToken(Context context,String token){
		// The Context passed in is used instead of mContext, but the file name is the same, so
		// getToken reads what this method writes.
		SharedPreferences sp = context.getSharedPreferences("unique", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", token);
		editor.commit();
	}
	
	public void setAppkey(Context context,String appkey){
		SharedPreferences sp = context.getSharedPreferences("unique", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("appkey", appkey);
		editor.commit();
	}
	
	public String getToken(){
		SharedPreferences sp = mContext.getSharedPreferences("unique", mContext.MODE_PRIVATE);
		return sp.getString("token", "");
	}
	
}
