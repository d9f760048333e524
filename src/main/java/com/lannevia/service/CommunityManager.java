/*
 * Stores community and location choices as strings in two private SharedPreferences files. The
 * community name, id and total name go in "communityInfo". Location text, GPS id and name,
 * community id, final id, city name and coordinates go in "locationInfo". Every setter writes with
 * commit() and every getter reads the file again. Getters for communityInfo default to null, while
 * getters for locationInfo default to an empty string.
 */
package com.lannevia.service;

import android.content.Context;
import android.content.SharedPreferences;

public class CommunityManager {

	private Context mContext;

	public CommunityManager(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 保存小区信息
	 * @param CommunityName 小区名
	 * @param CommunityId 小区id
	 * @param CommunityTotalname 小区总名字
	 */
	public void writeCommunityInfo(String CommunityName, String CommunityId,String CommunityTotalname) {
		// commit() writes to disk before returning, so a read straight afterwards sees all three
		// values together.
		SharedPreferences sp = mContext.getSharedPreferences("communityInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("community_name", CommunityName);
		editor.putString("community_id", CommunityId);
		editor.putString("community_totalname", CommunityTotalname);
		editor.commit();
	}
	/**
	 * Writes the same three keys to the same "communityInfo" file as writeCommunityInfo, so
	 * whichever of the two runs last wins.
	 */
	public void writeLocationInfo(String CommunityName, String CommunityId,String CommunityTotalname) {
		SharedPreferences sp = mContext.getSharedPreferences("communityInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("community_name", CommunityName);
		editor.putString("community_id", CommunityId);
		editor.putString("community_totalname", CommunityTotalname);
		editor.commit();
	}

	/**
	 * 删除小区信息
	 */
	public void delete() {
		// Removes only the three community keys; everything in "locationInfo" stays until
		// LoginManager.deletexml clears that file.
		SharedPreferences sp = mContext.getSharedPreferences("communityInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("community_name");
		editor.remove("community_id");
		editor.remove("community_totalname");
		editor.commit();
	}
	
	/**
	 * 保存定位信息
	 * 
	 * @param location
	 */
	public void setLocation(String location) {
		// The one-argument overload stores a single "location" string. The two-argument overload
		// below stores the longitude and latitude under their own keys in the same file.
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("location", location);
		editor.commit();
	}

	public String getLocation() {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been saved, so callers should test isEmpty
		// rather than null.
		return sp.getString("location", "");
	}

	public String getGpsId() {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		return sp.getString("gps_id", "");
	}

	public void setGpsId(String gps_id) {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("gps_id", gps_id);
		editor.commit();
	}

	public String getGpsName() {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		return sp.getString("gps_name", "");
	}

	public void setGpsName(String gps_name) {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("gps_name", gps_name);
		editor.commit();
	}

	public String getCommId() {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		return sp.getString("comm_id", "");
	}

	public void setCommId(String comm_id) {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("comm_id", comm_id);
		editor.commit();
	}

	public String getFinalId() {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		return sp.getString("final_id", "");
	}

	public void setFinal_Id(String final_id) {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("final_id", final_id);
		editor.commit();
	}

	public String getCommName() {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		// Reads the "cityname" key that setCity_Name writes, not a key of its own.
		return sp.getString("cityname", "");
	}

	public void setCity_Name(String city_name) {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("cityname", city_name);
		editor.commit();
	}
	
	/**
	 * 保存经纬度
	 * @param longitude 经度
	 * @param latitude 纬度
	 */
	public void setLocation(String longitude,String latitude){
		// Both coordinates are stored as strings in one commit, so they are saved together.
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("longitude", longitude);
		editor.putString("latitude", latitude);
		editor.commit();
	}

	/**
	 * Returns the stored longitude string or an empty string, with no parsing.
	 */
	public String getLongitude() {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		return sp.getString("longitude", "");
	}
	public String getLatitude() {
		SharedPreferences sp = mContext.getSharedPreferences("locationInfo",Context.MODE_PRIVATE);
		return sp.getString("latitude", "");
	}

	/**
	 * 读取小区ID
	 * @return CommunityId
	 */
	public String getCommunityId() {
		SharedPreferences sp = mContext.getSharedPreferences("communityInfo",Context.MODE_PRIVATE);
		// Returns null, not an empty string, when no community has been chosen or after delete().
		return sp.getString("community_id", null);
	}

	/**
	 * 读取小区名字
	 * @return CommunityName
	 */
	public String getCommunityName() {
		SharedPreferences sp = mContext.getSharedPreferences("communityInfo",Context.MODE_PRIVATE);
		return sp.getString("community_name", null);
	}

	/**
	 * 读取小区总名字
	 * @return CommunityTotalname
	 */
	public String getCommunityTotalName() {
		SharedPreferences sp = mContext.getSharedPreferences("communityInfo",Context.MODE_PRIVATE);
		return sp.getString("community_totalname", null);
	}

}
