/*
 * Posts one page button record. doInBackground sends page_action_id, page_id and contents (as
 * page_action_name) to the address from AppParameters and returns the raw reply text unparsed,
 * which onPostExecute passes to the listener on the main thread.
 */
package com.lannevia.drivserver;

import android.content.Context;
import android.os.AsyncTask;

import com.lannevia.base.AppParameters;
import com.lannevia.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 添加页面按钮
 *
 */
public class DrivServerAddAsyncTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private OnDrivAddListener listener;
	private int page_id;
	private String page_action_id;
	private String contents;

	public DrivServerAddAsyncTask(Context context, String page_action_id, int page_id, String contents) {
		this.context = context;
		this.page_action_id = page_action_id;
		this.page_id = page_id;
		this.contents = contents;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpUtil httputil;
		String request = "";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("page_action_id",page_action_id));
			// page_id is turned into text by concatenation, so 3 is sent as "3".
			nameValuePairs.add(new BasicNameValuePair("page_id", page_id+""));
			nameValuePairs.add(new BasicNameValuePair("page_action_name", contents));
			// Prints the pairs to standard output.
			System.out.println("添加页面按钮--map:"+nameValuePairs);
		try {
			httputil = new HttpUtil();
			// If the post throws, request keeps its initial value and that is still returned, so
			// listeners cannot rely on null to detect failure.
			request = httputil.gtouchhttpPost(AppParameters.getInstance().getDrivServerAdd(), nameValuePairs);
			System.out.println("添加页面按钮--request:"+request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// With no listener, the reply is discarded.
		if (listener != null) {
			listener.getDrivAdd(result);
		}
	}

	public void setOnDrivAddListener(OnDrivAddListener listener) {
		this.listener = listener;
	}

	/**
	 * 页面得到返回信息
	 * 
	 */
	public interface OnDrivAddListener {
		void getDrivAdd(String result);
	}

}
