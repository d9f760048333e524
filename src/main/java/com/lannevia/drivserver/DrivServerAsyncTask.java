/*
 * Uploads one page action record. The constructor stores the page and action details, and
 * doInBackground adds the device IMEI and local IP from TelephoneUtil and the channel from
 * LoginManager, then posts all nine pairs to the address from AppParameters and returns the raw
 * reply. onPreExecute warns by toast when there is no network, and onPostExecute hands the reply
 * to the listener.
 */
package com.lannevia.drivserver;

import android.content.Context;
import android.os.AsyncTask;

import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.TelephoneUtil;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 页面上传
 * 
 */
public class DrivServerAsyncTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private OnDrivListener listener;
	private String uid;
	private String parent_id;
	private int page_id;
	private String contents;
	private String ip_address;
	private String imei;
	private String pagestart_time;
	private String page_action_id;
	private String channel_apk_id = "1";
	private LoginManager lm;

	public DrivServerAsyncTask(Context context, String uid, String parent_id, int page_id, String contents,
			String pagestart_time, String page_action_id) {
		this.context = context;
		this.uid = uid;
		this.parent_id = parent_id;
		this.page_id = page_id;
		this.contents = contents;
		this.pagestart_time = pagestart_time;
		this.page_action_id = page_action_id;
		// LoginManager is created here on the calling thread and read later on the background
		// thread for the channel value.
		lm = new LoginManager(context);
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpUtil httputil;
		String request = "";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("uid", uid));
			// The keys are the server's field names as written; parent_id goes out as
			// parent_act_id and the IP goes out under ip_adress.
			nameValuePairs.add(new BasicNameValuePair("parent_act_id", parent_id));
			nameValuePairs.add(new BasicNameValuePair("page_id", page_id+""));
			nameValuePairs.add(new BasicNameValuePair("contents", contents));
			nameValuePairs.add(new BasicNameValuePair("imei", TelephoneUtil.getImei(context)));
			nameValuePairs.add(new BasicNameValuePair("ip_adress", TelephoneUtil.getLocalIpAddress(context)));
			nameValuePairs.add(new BasicNameValuePair("pagestart_time", pagestart_time));
			nameValuePairs.add(new BasicNameValuePair("page_action_id", page_action_id));
			nameValuePairs.add(new BasicNameValuePair("channel_apk_id", lm.getChannel()));
			System.out.println("添加行为记录--map:"+nameValuePairs);
		try {
			httputil = new HttpUtil();
			request = httputil.gtouchhttpPost(AppParameters.getInstance().getDrivServer(), nameValuePairs);
			System.out.println("添加行为记录--request:"+request);
		} catch (Exception e) {
			// On failure, request keeps its initial value and is returned as is, so the listener
			// is still called.
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected void onPreExecute() {
		// This only warns; the task is not cancelled, so the post is still attempted and the
		// listener is still called.
		if (!HttpTools.checkNetwork(context)) {
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (listener != null) {
			listener.onDrivServer(result);
		}
	}

	public void setOnDrivListener(OnDrivListener listener) {
		this.listener = listener;
	}

	/**
	 * 页面得到返回信息
	 * 
	 */
	public interface OnDrivListener {
		void onDrivServer(String result);
	}

}
