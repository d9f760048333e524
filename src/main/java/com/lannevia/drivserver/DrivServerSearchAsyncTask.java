/*
 * Posts a search-keyword analytics record to the server on a background thread and passes the raw
 * response text to an optional listener. The constructor captures the keyword, page id, URL and
 * timestamp. doInBackground adds the logged-in user id, the device IP and the IMEI, posts
 * everything, and returns "" if the post throws. onPreExecute only warns when there is no network
 * and does not stop the request.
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
 * @Description: 数据采集搜索关键词接口
 * 
 * @Package:com.lannevia.drivserver
 */
public class DrivServerSearchAsyncTask extends AsyncTask<Void, Void, String> {
	private int page_id;
	private String word_content;
	private String page_url;
	/**
	 * action and times are never reassigned in this class, so every request sends "0" for both.
	 */
	private String action="0";
	private String times="0";
	private String datetime;
	private Context context;
	private LoginManager lm;
	private OnDrivSearchListener listener;

	public DrivServerSearchAsyncTask(Context context, String word_content,
			int page_id, String page_url, String datetime) {
		this.context = context;
		this.word_content = word_content;
		this.page_id = page_id;
		this.page_url = page_url;
		this.datetime = datetime;
		lm = new LoginManager(context);
	}

	@Override
	protected String doInBackground(Void... v) {

		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();		
		// Appending "" turns the numeric user id into the string the pair needs.
		nameValuePair.add(new BasicNameValuePair("uid", lm.getLoginUserId()+""));
		nameValuePair.add(new BasicNameValuePair("ip_adress", TelephoneUtil.getLocalIpAddress(context)));
		nameValuePair.add(new BasicNameValuePair("imei", TelephoneUtil.getImei(context)));
		nameValuePair.add(new BasicNameValuePair("word_content", word_content));
		nameValuePair.add(new BasicNameValuePair("page_id", page_id+""));
		nameValuePair.add(new BasicNameValuePair("page_url", page_url));
		nameValuePair.add(new BasicNameValuePair("action", action));
		nameValuePair.add(new BasicNameValuePair("times", times));
		nameValuePair.add(new BasicNameValuePair("datetime", datetime));

		System.out.println("大数据搜索关键词--map:" + nameValuePair);
		// Stays "" if the post throws, so the listener then receives an empty string instead of an
		// exception.
		String request = "";
		try {
			request = HttpUtil.gtouchhttpPost(
					AppParameters.getInstance().getDrivServerSearch(),
					nameValuePair);
			System.out.println("大数据搜索关键词--request:" + request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected void onPreExecute() {
		// This only shows a toast; doInBackground still runs and attempts the post.
		if (!HttpTools.checkNetwork(context)) {
			ToastShowUtil.showToast(context,
					context.getResources().getString(R.string.net_error));
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// With no listener registered the response is dropped, so setOnDrivSearchListener has to
		// be called before the task finishes.
		if (listener != null) {
			listener.onDrivServerSearch(result);
		}
	}
	
	public interface OnDrivSearchListener{
		public void onDrivServerSearch(String result);
	}
	
	public void setOnDrivSearchListener(OnDrivSearchListener listener) {  
		this.listener = listener;  
	  } 
		
}
