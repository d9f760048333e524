/*
 * Closes a page visit. drivUpadta stores the URL and fetches the server time. onSystemTime keeps
 * that time and posts it with the action id that DrivServerTheme saved in the "DrivServer"
 * preferences, and onDrivUpda parses the response. A response that cannot be parsed, or that
 * reports a false state, triggers an error-log upload with the same id and time. Calling
 * updaDrivServer directly, before a time fetch has succeeded, sends a null end time.
 */
package com.lannevia.drivserver;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannevia.beans.SystemTimeResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.task.SystemTimeAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 数据采集更新接口
 * 
 * @Package:com.lannevia.drivserver
 */
public class DrivServerUpdata implements SystemTimeAsyncTask.OnSystemTimeListener,
		DrivServerUpdaAsyncTask.onDrivUpdaListener, DrivServerLogAsyncTask.OnDrivLogListener {

	private Context context;
	private String messg;
	private LoginManager lm;
	private DrivServerUpdaAsyncTask updaDrivTask;
	private SystemTimeAsyncTask stimeTask;
	private DrivServerLogAsyncTask logDrivTask;
	private SharedPreferences sharePreferences;
	/**
	 * Server time fetched for this update and sent as pageend_time; it is null until onSystemTime
	 * succeeds.
	 */
	private String pagestartTime;
	private String url;
	private String return_value;
	private boolean state;

	public DrivServerUpdata(Context context) {
		this.context = context;
		lm = new LoginManager(context);
		sharePreferences = context.getSharedPreferences("DrivServer",
				context.MODE_PRIVATE);

	}

	/**
	 * 大数据访问更新接口
	 * 
	 * @param page_url
	 *            页面URL
	 */
	public void drivUpadta(String page_url) {
		// The URL is used only in the error log; the update request itself sends just the id and
		// time.
		this.url = page_url;
		systemTime();
	}

	/**
	 * 获取事件发送时间
	 */
	public void systemTime() {
		stimeTask = new SystemTimeAsyncTask(context);
		stimeTask.setOnSystemTimeListener(this);
		stimeTask.execute();
	}

	/**
	 * 大数据更新接口
	 */
	public void updaDrivServer() {
		updaDrivTask = new DrivServerUpdaAsyncTask(context,
				sharePreferences.getString("actionId", "-1"), pagestartTime);
		updaDrivTask.setOnDrivUpdaListener(this);
		updaDrivTask.execute();
	}

	/**
	 * 错误日志上报
	 */
	public void logDrivServer() {
		// state + "" sends the flag as text, e.g. "false" after a parse failure.
		logDrivTask = new DrivServerLogAsyncTask(context, state + "", url, ""
				+ jsonPostValue(), return_value, pagestartTime);
		logDrivTask.setOnDrivListener(this);
		logDrivTask.execute();
	}

	/**
	 * 大数据接口参数
	 * 
	 * @return
	 */
	public JSONObject jsonPostValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", sharePreferences.getString("actionId", "-1"));
			json.put("pageend_time", pagestartTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void onSystemTime(SystemTimeResponse systemTime) {
		// A null response or a non-zero res stops here, so no update is sent and nothing is
		// logged.
		if (systemTime != null && systemTime.getRes() == 0) {
			pagestartTime = systemTime.getData().getTimestamp();
			// 大数据更新访问记录接口
			updaDrivServer();
		}
	}

	@Override
	public void onDrivUpda(String result) {
		// A null result is ignored without an error log.
		if (result != null) {
			return_value = result;
			Gson gson = new Gson();
			PageDrivServer drivServer;
			try {
				drivServer = gson.fromJson(result,
						PageDrivServer.class);
			} catch (JsonSyntaxException e) {
				state = false;
				// 错误日志上报
				logDrivServer();
				return;
			}
			// Gson returns null for an empty body, which skips both the state update and the log.
			if (drivServer != null) {
				state = drivServer.getState();
				if (state) {
					messg = drivServer.getMsg();
				} else {
					// 错误日志上报
					logDrivServer();
				}
			}
		}
	}

	@Override
	public void onDrivServerLog(PageDrivServer drivServer) {
		// The message is kept only when the update itself succeeded.
		if (drivServer != null && state) {
			messg = drivServer.getMsg();
		}
	}

}
