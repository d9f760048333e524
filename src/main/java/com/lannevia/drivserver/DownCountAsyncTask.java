/*
 * Reports a download start to the server. doInBackground posts the channel name, the IMEI and the
 * downtimes value as form pairs to the download address from AppParameters, then parses the reply
 * into a DownCountBean, and onPostExecute hands that bean to the listener on the main thread.
 */
package com.lannevia.drivserver;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * CPA数据回调
 *
 */
public class DownCountAsyncTask extends AsyncTask<Void, Void, DownCountBean>{
	
	private Context context;
	private OnDownCountListener listener;
	private String downtimes;
	
	public DownCountAsyncTask(Context context,String downtimes){
		this.context = context;
		this.downtimes = downtimes;
	}

	@Override
	public DownCountBean doInBackground(Void... params) {
		// Stays null unless both the post and the Gson parse succeed, so any exception means the
		// listener receives null.
		DownCountBean downbean = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("channel_apk_name",TelephoneUtil.getChannel(context)));
		nameValuePairs.add(new BasicNameValuePair("imei",TelephoneUtil.getImei(context)));
		// downtimes is sent unchanged; DownLoadCount passes the server timestamp here.
		nameValuePairs.add(new BasicNameValuePair("downloadstart_time",downtimes));
		HttpUtil httputil = new HttpUtil();
		// The pairs, including the IMEI, are printed to standard output before sending.
		System.out.println("---down map---:"+nameValuePairs);
		try {
			String request = httputil.gtouchhttpPost(AppParameters.getInstance().getDownLoad(), nameValuePairs);
			System.out.println("--down request--:"+request);
			Gson gson = new Gson();
			downbean = gson.fromJson(request, DownCountBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downbean;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(DownCountBean result) {
		super.onPostExecute(result);
		// With no listener set, the result is dropped.
		if(listener!=null){
			listener.onDowncountData(result);
		}
	}
	
	public void setOnDownCountListener(OnDownCountListener listener){
		this.listener = listener;
	}

	/**
	 * 回传对应的结果
	 *
	 */
	public interface OnDownCountListener{
		void onDowncountData(DownCountBean response);
	}
	
}
