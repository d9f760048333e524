/*
 * Posts the logged-in user id and a shop id, as a JSON string in the "parm" field, to the
 * add-collection endpoint and turns the reply into a status code.
 */
package com.lannevia.service;

import android.content.Context;

import com.lannevia.base.AppParameters;
import com.lannevia.utils.HttpUtil;

import org.json.JSONObject;

/**
 * @description 收藏接口
 *
 */
public class CollectAddHttpService {
	
	private Context context;
	
	public CollectAddHttpService(Context context){
		this.context = context;
	}
	
	/**
	 * Returns 1 when the reply's res is 0 and 2 for any other res. Returns 3 if building, posting,
	 * parsing or reading res throws, so 0 is never returned.
	 */
	public int submitReview(String shopId){
		int msg = 0, res=0;
		try {
			LoginManager lm = new LoginManager(context);
		    JSONObject jObj = new JSONObject();
		    // getLoginUserId gives -1 when no login id is stored, and that -1 is sent unchanged.
		    jObj.put("uid", lm.getLoginUserId());
		    jObj.put("shopsid", shopId);
		    String result = HttpUtil.doPost(AppParameters.getInstance().url_getCollectAddReview(), "parm", jObj.toString());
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
