/*
 * Drives one search-and-log sequence through three chained async tasks: drivSearchAction stores
 * the keywords and page, systemTime fetches the server clock, onSystemTime saves that timestamp
 * and starts the search task, and onDrivServerSearch parses the reply. A successful reply only
 * keeps its message; an unsuccessful or unparsable one triggers logDrivServer, which sends the
 * request details and raw reply to the log task. All steps share the instance fields, so a second
 * drivSearchAction before the first chain ends overwrites the values the pending callbacks read.
 */
package com.lannevia.drivserver;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lannevia.beans.SystemTimeResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.task.SystemTimeAsyncTask;
import com.lannevia.utils.TelephoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivServerSearch implements SystemTimeAsyncTask.OnSystemTimeListener,
		DrivServerSearchAsyncTask.OnDrivSearchListener,DrivServerLogAsyncTask.OnDrivLogListener {
	private String pagestartTime;
	private Context context;
	private SystemTimeAsyncTask stimeTask;

	private String return_value;
	private DrivServerSearchAsyncTask searTask;
	private DrivServerLogAsyncTask logDrivTask;
	private boolean state;
	private String messg;
	private LoginManager lm;
	private String keywords;
	private int pageId;
	private String pageUrl;

	public DrivServerSearch(Context context) {
		this.context = context;
		lm=new LoginManager(context);
	}
	
	public void drivSearchAction(String keywords, int pageId, String pageUrl) {
		this.keywords = keywords;
		this.pageId = pageId;
		this.pageUrl = pageUrl;
		systemTime();
	}

	public void systemTime() {
		stimeTask = new SystemTimeAsyncTask(context);
		stimeTask.setOnSystemTimeListener(this);
		stimeTask.execute();
	}

	public void search() {
		searTask = new DrivServerSearchAsyncTask(context, keywords, pageId,
				pageUrl, pagestartTime);
		searTask.setOnDrivSearchListener(this);
		searTask.execute();
	}

	public void logDrivServer() {
		// state + "" yields "true" or "false"; when reached from onDrivServerSearch it is always
		// "false".
		logDrivTask = new DrivServerLogAsyncTask(context, state + "", pageUrl,
				jsonPostValue() + "", return_value, pagestartTime);
		logDrivTask.setOnDrivListener(this);
		logDrivTask.execute();
	}

	public JSONObject jsonPostValue(){
		JSONObject json=new JSONObject();
		try {
			json.put("uid", lm.getLoginUserId()+"");
			json.put("ip_adress",TelephoneUtil.getLocalIpAddress(context));
			json.put("imei", TelephoneUtil.getImei(context));
			json.put("word_content", keywords);
			json.put("page_id", pageId+"");
			json.put("page_url", pageUrl);
			json.put("action", "0");
			json.put("times", "0");
			json.put("datetime", pagestartTime);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	@Override
	public void onSystemTime(SystemTimeResponse response) {
		if (response != null) {
			// A null response or a res other than 0 ends the chain here: no search runs and
			// nothing is logged.
			if (response.getRes() == 0) {
				pagestartTime = response.getData().getTimestamp();
				search();
			}
		}
	}

	@Override
	public void onDrivServerLog(PageDrivServer response) {
		if (response != null) {
			if (state) {
				messg = response.getMsg();
			}
		}
	}

	@Override
	public void onDrivServerSearch(String request) {
		if(request!=null){
			
			return_value = request;
			Gson gson = new Gson();
			PageDrivServer response = null;
			try {
				response = gson.fromJson(request, PageDrivServer.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			// Null from a parse failure counts as a failed search, so it is still logged with the
			// raw text as return_value.
			state = response != null && response.getState();
			if (state) {
				messg = response.getMsg();
			} else {
				logDrivServer();
			}
		}
	}
}
