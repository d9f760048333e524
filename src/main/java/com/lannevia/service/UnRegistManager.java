/*
 * Stores and reads values for a user who has no account (a uid, a token, an appkey and a rong id
 * and token pair) in the private SharedPreferences file "unRegist". Each getter returns an empty
 * string when its key was never saved. Each setter writes its keys through an editor and commits
 * synchronously.
 */
package com.lannevia.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannevia.beans.RongIMBean;

public class UnRegistManager {
	
	private Context context;
	
	public UnRegistManager(Context context)
	{
		this.context=context;
	}
	
	public void saveUid(String uid)
	{
		// commit writes the value before returning; its boolean result is ignored here.
		SharedPreferences sp = context.getSharedPreferences("unRegist", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("uid", uid);
		editor.commit();
	}
	
	public String getUid()
	{
		SharedPreferences sp = context.getSharedPreferences("unRegist", context.MODE_PRIVATE);
		// submitOrder reads this value when the no-login id is -1, so an unsaved uid reaches the
		// server as "".
		return sp.getString("uid", "");
	}
	
	public void setToken(String token){
		SharedPreferences sp = context.getSharedPreferences("unRegist", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", token);
		editor.commit();
	}
	
	public void setAppkey(String appkey){
		SharedPreferences sp = context.getSharedPreferences("unRegist", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("appkey", appkey);
		editor.commit();
	}
	
	public String getToken(){
		SharedPreferences sp = context.getSharedPreferences("unRegist",context.MODE_PRIVATE);
		return sp.getString("token", "");
	}
	
	public String getAppkey(){
		SharedPreferences sp = context.getSharedPreferences("unRegist",context.MODE_PRIVATE);
		return sp.getString("appkey", "");
	}
	public void saveRongInfo(RongIMBean rongBean){
		// A null bean writes nothing, so any earlier rong_id and rong_token stay in place.
		if(rongBean!=null)
		{
			SharedPreferences sp = context.getSharedPreferences("unRegist", context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// Both keys go into one commit, so the id and the token are saved together.
			editor.putString("rong_id", rongBean.getUserId());
			editor.putString("rong_token", rongBean.getToken());
			editor.commit();
		}
	}
	public String getRongId(){
		SharedPreferences sp = context.getSharedPreferences("unRegist", context.MODE_PRIVATE);
		return sp.getString("rong_id", "");
	}
		
	public String getRongToken(){
		SharedPreferences sp = context.getSharedPreferences("unRegist", context.MODE_PRIVATE);
		return sp.getString("rong_token", "");
	}
	
}
