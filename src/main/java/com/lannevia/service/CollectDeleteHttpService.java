/*
 * Mirrors the add-collection service but posts to the delete-collection endpoint, sending the same
 * uid and shopsid fields in the "parm" field.
 */
package com.lannevia.service;

import android.content.Context;

import com.lannevia.base.AppParameters;
import com.lannevia.utils.HttpUtil;

import org.json.JSONObject;

/**
 * @description 取消收藏接口
 *
 */
public class CollectDeleteHttpService {
	
	private Context context;
	
	public CollectDeleteHttpService(Context context){
		this.context = context;
	}
	
	/**
	 * Status codes: 1 when res is 0, 2 for any other res, and 3 when any step throws, including a
	 * reply with no res field. The initial 0 is always overwritten.
	 */
	public int submitReview(String shopId){
		int msg = 0, res=0;
		try {
			LoginManager lm = new LoginManager(context);
		    JSONObject jObj = new JSONObject();
		    jObj.put("uid", lm.getLoginUserId());
		    jObj.put("shopsid", shopId);
		    String result = HttpUtil.doPost(AppParameters.getInstance().url_getCollectDeleteReview(), "parm", jObj.toString());
		    JSONObject obj = new JSONObject(result);
			res = obj.getInt("res");
			if (res == 0) {
			   msg = 1;
			} else {
			   msg = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg = 3;
		}
        return msg;
	}
	
}
