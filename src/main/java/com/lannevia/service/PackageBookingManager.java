/*
 * Saves four booking contact values (an address id, an address, a name and a mobile) as strings in
 * the private SharedPreferences file package_booking_reserve_info, and reads them back. Each
 * setter opens that file, writes its one key and commits synchronously. Each getter reads its key
 * and returns an empty string when nothing was saved. The values are independent, so a caller
 * replacing a whole contact must call all four setters.
 */
package com.lannevia.service;

import android.content.Context;
import android.content.SharedPreferences;

public class PackageBookingManager {
	/**
	 * File name shared by every getter and setter here; renaming it leaves values saved earlier
	 * unreachable.
	 */
	private static final String PACKAGEBOOKINGRESERVEINFO = "package_booking_reserve_info";
	private static final String HELPONESELFADDRESSID = "help_oneself_address_id";
	private static final String HELPONESELFADDRESS = "help_oneself_address";
	private static final String HELPONESELFNAME = "help_oneself_name";
	private static final String HELPONESELFMOBILE = "help_oneself_mobile";
	private Context mContext;
	
	public PackageBookingManager(Context context) {
		this.mContext = context;
	}
	
	/**
	 * commit writes to disk before returning; its success flag is ignored.
	 */
	public void saveAddressId(String id){
		SharedPreferences sp = mContext.getSharedPreferences(
				PACKAGEBOOKINGRESERVEINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(HELPONESELFADDRESSID, id);
		editor.commit();
	}
	
	public void saveAddress(String address){
		SharedPreferences sp = mContext.getSharedPreferences(
				PACKAGEBOOKINGRESERVEINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(HELPONESELFADDRESS, address);
		editor.commit();
	}
	
	public void saveName(String name){
		SharedPreferences sp = mContext.getSharedPreferences(
				PACKAGEBOOKINGRESERVEINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(HELPONESELFNAME, name);
		editor.commit();
	}
	
	public void saveMobile(String mobile){
		SharedPreferences sp = mContext.getSharedPreferences(
				PACKAGEBOOKINGRESERVEINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(HELPONESELFMOBILE, mobile);
		editor.commit();
	}
	
	/**
	 * Gives "" rather than null when the key was never saved.
	 */
	public String getAddressId(){
		SharedPreferences sp = mContext.getSharedPreferences(
		PACKAGEBOOKINGRESERVEINFO, Context.MODE_PRIVATE);
		return sp.getString(HELPONESELFADDRESSID, "");
	}
	
	public String getAddress(){
		SharedPreferences sp = mContext.getSharedPreferences(
		PACKAGEBOOKINGRESERVEINFO, Context.MODE_PRIVATE);
		return sp.getString(HELPONESELFADDRESS, "");
	}
	
	public String getName(){
		SharedPreferences sp = mContext.getSharedPreferences(
		PACKAGEBOOKINGRESERVEINFO, Context.MODE_PRIVATE);
		return sp.getString(HELPONESELFNAME, "");
	}
	
	public String getMobile(){
		SharedPreferences sp = mContext.getSharedPreferences(
		PACKAGEBOOKINGRESERVEINFO, Context.MODE_PRIVATE);
		return sp.getString(HELPONESELFMOBILE, "");
	}
}
