/*
 * Drives the page-visit analytics flow. A caller reports an event through one of two drivAction
 * overloads, which store the page id, action id, URL and contents in fields that later requests
 * read. The four-argument form fetches the server time first; onSystemTime stores it as
 * pagestartTime and sends the main report. A successful main report saves its action_id in the
 * "DrivServer" preferences, and the next report sends it as parent_act_id. The six-argument form
 * sends an ad report first and, once its response parses, runs the same time-then-main-report
 * chain. A response that cannot be parsed, or that reports a false state, triggers an error-log
 * upload built from the same fields.
 */
package com.lannevia.drivserver;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannevia.beans.SystemTimeResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.task.SystemTimeAsyncTask;
import com.lannevia.utils.TelephoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**  
 * @Description: 数据采集
 * 
 * @Package:com.lannevia.drivserver  
 */
public class DrivServerTheme implements DrivServerAsyncTask.OnDrivListener,SystemTimeAsyncTask.OnSystemTimeListener,DrivServerLogAsyncTask.OnDrivLogListener,DrivServerAddAsyncTask.OnDrivAddListener{
	private Context context;
	private LoginManager lm;
	private String messg;
	private DrivServerAsyncTask drivTask;
	private SystemTimeAsyncTask stimeTask;
	private DrivServerAddAsyncTask drivaTask;
	private DrivServerUpdaAsyncTask updaDrivTask;
	private DrivServerLogAsyncTask logDrivTask;
	private int RESPONSE_OK = 1;
	/**
	 * Last action_id from a successful main report. It is also persisted under "actionId", and
	 * requests read the persisted copy rather than this field.
	 */
	private String actionId = "-1";
	/**
	 * Held as a string because the ad overload joins the numeric id with idflg, e.g. 3 and "12"
	 * give "312".
	 */
	private String page_action_id = "-1";
	private SharedPreferences sharePreferences;
	private int page_id;
	private String contents;
	private String pagestartTime;
	/**
	 * Outcome of the latest parsed response. logDrivServer sends it, and onDrivServerLog reads the
	 * message only when it is true.
	 */
	private boolean state;
	private String return_value;
	private String url;
	private boolean is_list;
	
	public DrivServerTheme(Context context) {
		this.context = context;
		lm = new LoginManager(context);
		// DrivServerUpdata opens the same preferences file to read the stored actionId.
		sharePreferences = context.getSharedPreferences("DrivServer",
				context.MODE_PRIVATE);
	}

	/**
	 * 请求大数据接口
	 */
	public void drivServer() {
		// Cleared so that a failure from this request logs jsonPostValue instead of the ad
		// payload.
		is_list = false;
		// pagestartTime is set by onSystemTime before it calls this method; calling it directly
		// before any time fetch sends null.
		drivTask = new DrivServerAsyncTask(context, lm.getLoginUserId()+"",
				sharePreferences.getString("actionId", "-1"), page_id, contents,
				pagestartTime, page_action_id);
		drivTask.setOnDrivListener(this);
		drivTask.execute();
	}
	
	/**
	 * 广告数据接口更新
	 */
	public void drivAdd(){
		// The ad report sends no timestamp, so it skips the time fetch.
		drivaTask=new DrivServerAddAsyncTask(context, page_action_id, page_id, contents);
		drivaTask.setOnDrivAddListener(this);
		drivaTask.execute();
	}
	
	/**
	 * 错误日志上报
	 */
	public void logDrivServer(){
		// is_list is set by the six-argument drivAction for its ad report and cleared before the
		// main report, so a failure logs the payload of the request that failed.
		logDrivTask=new DrivServerLogAsyncTask(context, state+"", url,
				is_list?jsonAddValue()+"":jsonPostValue()+"", return_value, pagestartTime);
		logDrivTask.setOnDrivListener(this);
		logDrivTask.execute();
	}

	/**
	 * 大数据返回结果
	 */
	public JSONObject jsonPostReturn() {
		JSONObject json = new JSONObject();
		try {
			json.put("state", false);
			json.put("msg", "");
			json.put("data", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}
	
	/**
	 * 大数据接口参数
	 * @return
	 */
	public JSONObject jsonPostValue() {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", lm.getLoginUserId()+"");
			// The persisted id of the previous successful report, or "-1" before there has been
			// one.
			json.put("parent_act_id", sharePreferences.getString("actionId", "-1"));
			json.put("page_id", page_id);
			json.put("contents", contents);
			json.put("imei", TelephoneUtil.getImei(context));
			json.put("ip_adress", TelephoneUtil.getLocalIpAddress(context));
			json.put("pagestart_time", pagestartTime);
			json.put("page_action_id", page_action_id);
			json.put("channel_apk_id", lm.getChannel());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}
	
	/**
	 * 广告数据接口参数
	 * @return
	 */
	public JSONObject jsonAddValue() {
		// Carries the same three values given to DrivServerAddAsyncTask, so a failed ad report
		// logs what it actually sent.
		JSONObject json = new JSONObject();
		try {
			json.put("page_id", page_id);
			json.put("contents", contents);
			json.put("page_action_id", page_action_id);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * 大数据接口
	 * @param page_id
	 *            页面id
	 * @param page_action_id
	 *            操作行为id *
	 * @param page_url
	 *            页面地址
	 * @param contents
	 *            传参数 获取不到传""
	 */
	public void drivAction(int page_id, int page_action_id,
			String page_url, String contents) {
		// These fields are read only after the time fetch returns, so a second call before then
		// changes what the first report sends.
		this.page_id = page_id;
		this.page_action_id = page_action_id + "";
		this.url = page_url;
		this.contents = contents;
		systemTime();
	}

	/**
	 * 广告数据接口
	 * 
	 * @param is_list
	 *            是否列表
	 * @param page_id
	 *            页面id
	 * @param page_action_id
	 *            flg,拼接主题id，推送,结束id
	 * @param idflg
	 *            拼接主题id
	 * @param page_url
	 *            详情
	 * @param contents
	 *            返回值 传""
	 */
	public void drivAction(boolean is_list, int page_id, int page_action_id,
			String idflg, String page_url, String contents) {
		this.is_list = is_list;
		this.page_id = page_id;
		// The ids are joined as text, not added: page_action_id 3 with idflg "12" gives "312".
		this.page_action_id = page_action_id + idflg;
		this.url = page_url;
		this.contents = contents;
		drivAdd();
	}
	
	/**
	 * 获取事件发送时间
	 */
	public void systemTime()
	{
		stimeTask=new SystemTimeAsyncTask(context);
		stimeTask.setOnSystemTimeListener(this);
		stimeTask.execute();
	}
	
	@Override
	public void onDrivServer(String result) {
		// A null result is ignored without logging; an unparseable one is logged with state false.
		if (result != null) {
			return_value = result;
			Gson gson = new Gson();
			PageDrivServer drivServer;
			try {
				drivServer = gson.fromJson(result,
						PageDrivServer.class);
			} catch (JsonSyntaxException e) {
				state = false;
				//错误日志上报
				logDrivServer();
				return;
			}
			// Gson yields null for an empty body, which skips both the state update and the error
			// log.
			if (drivServer != null) {
				state = drivServer.getState();
				if(state){
					messg = drivServer.getMsg();
					if(drivServer.getData()!=null){
						actionId = drivServer.getData().getAction_id();
						// Persisted so the next report and DrivServerUpdata can read it even from
						// a new instance.
						sharePreferences.edit().putString("actionId", actionId).commit();
					}
				}
				else{
					//错误日志上报
					logDrivServer();
				}

			}
		}
	}
	
	@Override
	public void onSystemTime(SystemTimeResponse systemTime) {
		// A non-zero res or a null response ends the chain silently: no report is sent and nothing
		// is logged.
		if(systemTime!=null&&systemTime.getRes()==0){
			pagestartTime=systemTime.getData().getTimestamp();
			drivServer();
		}
	}
	
	@Override
	public void getDrivAdd(String result) {
		if (result != null) {
			return_value = result;
			Gson gson = new Gson();
			PageDrivServer drivServer;
			try {
				drivServer = gson.fromJson(result,
						PageDrivServer.class);
			} catch (JsonSyntaxException e) {
				state = false;
				//错误日志上报
				logDrivServer();
				return;
			}
			if (drivServer != null) {
				state=drivServer.getState();
				//请求系统事件
				systemTime();
				// systemTime has only started its task at this point, so is_list is still true and
				// a failed ad report logs jsonAddValue.
				if(state){
					messg = drivServer.getMsg();
				}
				else{
					//错误日志上报
					logDrivServer();
				}
			}
		}
	}

	@Override
	public void onDrivServerLog(PageDrivServer drivServer) {
		// The log response's message is kept only when the last report succeeded.
		if(drivServer!=null&&state){
			messg=drivServer.getMsg();
		}
	}

}
