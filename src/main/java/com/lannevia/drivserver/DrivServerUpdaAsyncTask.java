/*
 * Posts the end time of a page visit, keyed by a visit record id, to the server on a background
 * thread and passes the raw response text to a registered listener. If the post throws, the stack
 * trace is printed and "" is returned instead. The pre-execute network check only shows a toast,
 * so the request is still attempted offline.
 */
package com.lannevia.drivserver;

import android.content.Context;
import android.os.AsyncTask;

import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**  
 * @Description: 数据采集更新接口
 * 
 * @Package:com.lannevia.drivserver  
 */
public class DrivServerUpdaAsyncTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String id;
	private String pageend_time;
	private onDrivUpdaListener listener;

	public DrivServerUpdaAsyncTask(Context context, String id,
			String pageend_time) {
		this.context = context;
		this.id = id;
		this.pageend_time = pageend_time;
	}

	@Override
	protected String doInBackground(Void... v) {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// DrivServerUpdata passes the action id stored by the last successful main report, or "-1"
		// when none exists.
		nameValuePairs.add(new BasicNameValuePair("id", id));
		nameValuePairs.add(new BasicNameValuePair("pageend_time",pageend_time));

		System.out.println("大数据更新访问记录--map:" + nameValuePairs);
		// Returned unchanged when the post throws, so the listener sees "" rather than an
		// exception.
		String request = "";
		try {
			request = HttpUtil.gtouchhttpPost(
					AppParameters.getInstance().getDrivServerUpda(), nameValuePairs);
			System.out.println("大数据更新访问记录--request:" + request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected void onPreExecute() {
		if (!HttpTools.checkNetwork(context)) {
			ToastShowUtil.showToast(context,
					context.getResources().getString(R.string.net_error));
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// A task started without a listener discards its response.
		if (listener != null) {
			listener.onDrivUpda(result);
		}
	}
	
	public interface onDrivUpdaListener{
		public void onDrivUpda(String result);
	}
	
	public void setOnDrivUpdaListener(onDrivUpdaListener listener){
		this.listener=listener;
	}
}
