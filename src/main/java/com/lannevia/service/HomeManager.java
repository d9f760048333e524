/*
 * Keeps home-screen data as strings, plus one boolean, in the private "home" SharedPreferences
 * file through static getter and setter pairs. The data covers shop and other category lists,
 * banner, recommendations, GPS address, location flag, selected city and id, a generic key and a
 * community id. Each setter commits one key synchronously, and each getter reopens the file with
 * its own default. No instance or cached state is kept, so the caller's Context is the only input
 * besides the value. LoginManager.deletexml clears this same file.
 */
package com.lannevia.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @description 首页共享数据处理
 *
 */
public class HomeManager {
	/**
	 * File name shared by every method here; it matches the "home" file cleared in
	 * LoginManager.deletexml.
	 */
	private static final String Home = "home";
	/**
	 * The stored key is "shoptype_new", so data saved under any other key name is not read back by
	 * getShopType.
	 */
	private static final String SHOPTYPE = "shoptype_new";;
	private static final String ORTHERTYPE = "orthertype";
	private static final String BANNER = "banner";
	private static final String RECOMMEND = "recommend";
	private static final String GPSINFO = "gpsinfo";
	/**
	 * Key for the generic string kept by saveData and read by getData.
	 */
	private static final String KEY = "key";
	private static final String COMMUNITYID = "communityId";
	/**
	 * Holds the chosen city name; the city's id is kept separately under SELCITYECTID.
	 */
	private static final String SELCITYECT = "selectcity";
	private static final String SELCITYECTID = "selectcityid";
	
	
	
	/**
	 * 设置店铺分类信息
	 * @param mContext
	 * @param type
	 */
	public static void setShopType(Context mContext,String type){
		// Each value is stored as the string the caller passes; no parsing or validation happens
		// here.
		SharedPreferences sp = mContext.getSharedPreferences(Home,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SHOPTYPE, type);
		editor.commit();
	}
	
	/**
	 * 获取店铺分类信息
	 * @param mContext
	 * @return
	 */
	public static String getShopType(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences(Home,Context.MODE_PRIVATE);
		// Returns an empty string until setShopType has been called or after the file is cleared.
		return sp.getString(SHOPTYPE, "");
	}
	
	/**
	 * 设置其他分类信息
	 * @param mContext
	 * @param type
	 */
	public static void setOrtherType(Context mContext,String type){
		SharedPreferences sp = mContext.getSharedPreferences(Home,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(ORTHERTYPE, type);
		editor.commit();
	}
	
	/**
	 * 获取其他分类信息
	 * @param mContext
	 * @return
	 */
	public static String getOrtherType(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences(Home,Context.MODE_PRIVATE);
		return sp.getString(ORTHERTYPE, "");
	}
	
	/**
	 * 保存Banner信息
	 * @param context
	 * @param banner
	 */
	public static void setBanner(Context context,String banner){
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(BANNER, banner);
		editor.commit();
	}
	
	/**
	 * 获取Banner信息
	 * @param context
	 * @return
	 */
	public static String getBanner(Context context){
		SharedPreferences sp = context.getSharedPreferences(Home, Context.MODE_PRIVATE);
		// Returns an empty string when no banner has been cached.
		return sp.getString(BANNER, "");
	}
	
	/**
	 * 设置推荐信息
	 * @param context
	 * @param recommend
	 */
	public static void setRecommend(Context context,String recommend){
		SharedPreferences sp = context.getSharedPreferences(Home, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(RECOMMEND, recommend);
		editor.commit();
	}
	
	/**
	 * 获取推荐信息
	 * @param context
	 * @return
	 */
	public static String getRecommend(Context context){
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		return sp.getString(RECOMMEND, "");
	}
	
	/**
	 * 设置gps返回地址
	 * @param gpsInfo
	 */
	public static void setGpsInfo(Context context,String gpsInfo){
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(GPSINFO, gpsInfo);
		editor.commit();
	}
	
	public static String getDefaultAddressInfo() {
		// A fixed city name returned without touching preferences, independent of any stored GPS
		// or selected city.
		return "北京"; // 城市名
	}
	
	public static String getGpsInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		// The default is a single space, not an empty string, so an unset GPS address is non-empty
		// for isEmpty checks.
		return sp.getString(GPSINFO, " ");
	}

	/**
	 * 设置是否巳定位
	 * @param gpsInfo
	 */
	public static void setIsLocatin(Context context,Boolean gpsInfo){
		// The Boolean argument is unboxed for putBoolean, so it must not be null.
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The "islocation" key is a literal rather than one of the constants above.
		editor.putBoolean("islocation", gpsInfo);
		editor.commit();
	}

	public static boolean getIsLocation(Context context){
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		// Returns false until a location flag has been saved.
		return sp.getBoolean("islocation", false);
	}

	/**
	 * 保存归属地
	 * @param context
	 * @param selectCity
	 */
	public static void setSelectCity(Context context,String selectCity){
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SELCITYECT, selectCity);
		editor.commit();
	}

	public static String getSelectCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		// Returns an empty string until a city has been selected.
		return sp.getString(SELCITYECT, "");
	}

	/**
	 * 保存城市id
	 * @param context
	 * @param selectCityId
	 */
	public static void setSelectCityId(Context context,String selectCityId){
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SELCITYECTID, selectCityId);
		editor.commit();
	}

	public static String getSelectCityId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		// The city id is stored as a string, with an empty-string default when none is saved.
		return sp.getString(SELCITYECTID, "");
	}
	
	public static void saveData(Context context,String key){
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// A single slot: each call replaces the previous value under "key".
		editor.putString(KEY, key);
		editor.commit();
	}

	public static String getData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		return sp.getString(KEY, "");
	}
	/**
	 * 保存小区id
	 * @param context
	 * @param id
	 */
	public static void saveCommunityId(Context context,String id){
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(COMMUNITYID, id);
		editor.commit();
	}
	
	public static String getCommunityId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Home,Context.MODE_PRIVATE);
		// This community id lives in the "home" file and is separate from the "communityInfo" and
		// "locationInfo" ids kept by CommunityManager.
		return sp.getString(COMMUNITYID, "");
	}
}
