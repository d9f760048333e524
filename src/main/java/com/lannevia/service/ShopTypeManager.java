/*
 * Stores eight zone values under fixed keys in the private SharedPreferences file shoptype and
 * reads each one back. setShopType writes all eight through one editor and one commit, so they are
 * saved together. Each getter reads one key and returns an empty string until the first save.
 */
package com.lannevia.service;

import android.content.Context;
import android.content.SharedPreferences;

public class ShopTypeManager {
	/**
	 * The file name and the eight keys must stay unchanged to read values saved earlier.
	 */
	private static final String SHOPTYPE = "shoptype";
	private static final String FIRST = "first";
	private static final String SECOND = "second";
	private static final String THIRD = "third";
	private static final String FORTH = "forth";
	private static final String FIVE = "five";
	private static final String SIX = "six";
	private static final String SEVEN = "seven";
	private static final String EIGHT = "eight";
	private Context mContext;

	public ShopTypeManager(Context context) {
		this.mContext = context;
	}
	
	/**
	 * 设置各种专区值
	 * 
	 * @param first
	 * @param second
	 */
	public void setShopType(String first, String second, String third, String forth,
			String five, String six, String seven, String eight) {
		// Passing null for a value removes that key, and its getter then returns "".
		SharedPreferences sp = mContext.getSharedPreferences(SHOPTYPE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(FIRST, first);
		editor.putString(SECOND, second);
		editor.putString(THIRD, third);
		editor.putString(FORTH, forth);
		editor.putString(FIVE, five);
		editor.putString(SIX, six);
		editor.putString(SEVEN, seven);
		editor.putString(EIGHT, eight);
		// commit writes synchronously, and its boolean result is ignored.
		editor.commit();
	}

	/**
	 * 一区值
	 * 
	 * @return
	 */
	public String getFirstType() {
		// Each getter opens the file on every call, so it sees the latest commit.
		SharedPreferences sp = mContext.getSharedPreferences(SHOPTYPE, Context.MODE_PRIVATE);
		return sp.getString(FIRST, "");
	}

	/**
	 * 二区值
	 * 
	 * @return
	 */
	public String getSecondType() {
		SharedPreferences sp = mContext.getSharedPreferences(SHOPTYPE, Context.MODE_PRIVATE);
		return sp.getString(SECOND, "");
	}
	
	/**
	 * 三区值
	 * 
	 * @return
	 */
	public String getThirdType() {
		SharedPreferences sp = mContext.getSharedPreferences(SHOPTYPE, Context.MODE_PRIVATE);
		return sp.getString(THIRD, "");
	}
	
	/**
	 * 四区值
	 * 
	 * @return
	 */
	public String getForthType() {
		SharedPreferences sp = mContext.getSharedPreferences(SHOPTYPE, Context.MODE_PRIVATE);
		return sp.getString(FORTH, "");
	}
	
	/**
	 * 五区值
	 * 
	 * @return
	 */
	public String getFiveType() {
		SharedPreferences sp = mContext.getSharedPreferences(SHOPTYPE, Context.MODE_PRIVATE);
		return sp.getString(FIVE, "");
	}
	
	/**
	 * 六区值
	 * 
	 * @return
	 */
	public String getSixType() {
		SharedPreferences sp = mContext.getSharedPreferences(SHOPTYPE, Context.MODE_PRIVATE);
		return sp.getString(SIX, "");
	}
	
	/**
	 * 七区值
	 * 
	 * @return
	 */
	public String getSevenType() {
		SharedPreferences sp = mContext.getSharedPreferences(SHOPTYPE, Context.MODE_PRIVATE);
		return sp.getString(SEVEN, "");
	}
	
	/**
	 * 八区值
	 * 
	 * @return
	 */
	public String getEightType() {
		SharedPreferences sp = mContext.getSharedPreferences(SHOPTYPE, Context.MODE_PRIVATE);
		return sp.getString(EIGHT, "");
	}
}
