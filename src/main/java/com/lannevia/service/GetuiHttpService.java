/*
 * Reports a push client id to the server together with whichever user id the app currently has. It
 * sends the login id when Constance.hasLogin is true. Otherwise it sends the stored no-login id,
 * or the UnRegistManager uid when that id is -1. Any failure is only printed.
 */
package com.lannevia.service;

import android.content.Context;

import com.lannevia.base.AppParameters;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpUtil;

import org.json.JSONObject;

/**
 * @description 个推clientid上报接口
 *
 */
public class GetuiHttpService {
	
	private Context context;
	
	public GetuiHttpService(Context context){
		this.context = context;
	}
	
	public void submitReview(String _clientid){
		try {
			LoginManager lm = new LoginManager(context);
		    JSONObject jObj = new JSONObject();
		    if(Constance.hasLogin(context)) {
		       jObj.put("uid", lm.getLoginUserId());
		    } else {
		    	String userId = "";
			   	// -1 is LoginManager's default for a missing no-login id, so the UnRegistManager
			   	// uid is the fallback.
			   	if(lm.getNoLoginUserId() == -1) {  	//未登录
			   		UnRegistManager umanager = new UnRegistManager(context);
			   		userId = umanager.getUid();
			   	} else {
			   		// Converted to a string so that both not-logged-in branches put a string uid,
			   		// while the logged-in branch puts an int.
			   		userId = String.valueOf(lm.getNoLoginUserId());
			   	}
			   	jObj.put("uid", userId);
		    }
		    jObj.put("clientid", _clientid);
		    String result = HttpUtil.doPost(AppParameters.getInstance().url_getGeTui(), "parm", jObj.toString());
		    JSONObject obj = new JSONObject(result);
			// The value is discarded. Reading it only makes a reply without res throw, and that is
			// then caught and printed.
			obj.getInt("res");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
