/*
 * Posts one log record to the drive-server log endpoint on a background thread, parses the JSON
 * reply into a PageDrivServer and hands it to the registered listener on the UI thread. The
 * constructor captures the values, onPreExecute checks the network, doInBackground sends them as
 * form fields, and onPostExecute forwards the result, which is null if the request or parsing
 * threw.
 */
package com.lannevia.drivserver;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DrivServerLogAsyncTask extends
		AsyncTask<Void, Void, PageDrivServer> {
	private Context context;
	private String state;
	private String url;
	private String post_value;
	private String return_value;
	private String add_time;
	
	public DrivServerLogAsyncTask(Context context, String state, String url,
			String post_value, String return_value, String add_time) {
		this.context = context;
		this.state = state;
		this.url = url;
		this.post_value = post_value;
		this.return_value = return_value;
		this.add_time = add_time;
	}

	@Override
	protected PageDrivServer doInBackground(Void... voids) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("state", "2"));
		nameValuePairs.add(new BasicNameValuePair("url", url));
		nameValuePairs.add(new BasicNameValuePair("post_value", post_value));
		nameValuePairs.add(new BasicNameValuePair("return_value", return_value));
		nameValuePairs.add(new BasicNameValuePair("add_time", add_time));
		System.out.println("调用日志--map:"+nameValuePairs);
		PageDrivServer response = null;
		try {
			String request = HttpUtil.gtouchhttpPost(AppParameters.getInstance().getDrivServerLog(), nameValuePairs);
			System.out.println("调用日志--request:"+request);
			Gson gson = new Gson();
			response = gson.fromJson(request, PageDrivServer.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPreExecute() {
		// Only a toast is shown when offline; the task is not cancelled, so doInBackground still
		// runs and will then usually return null.
		if (!HttpTools.checkNetwork(context)) {
			ToastShowUtil.showToast(context, context.getResources().getString(
					R.string.net_error));
		}
	}

	@Override
	protected void onPostExecute(PageDrivServer response) {
		if (listener != null) {
			listener.onDrivServerLog(response);
		}
	}

	private OnDrivLogListener listener;

	/**
	 * Set this before execute() so the listener is in place when onPostExecute runs; without one
	 * the result is dropped.
	 */
	public void setOnDrivListener(OnDrivLogListener listener) {
		this.listener = listener;
	}

	public interface OnDrivLogListener {
		public void onDrivServerLog(
				PageDrivServer response);
	}
}
