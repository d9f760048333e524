/*
 * Fetches the channel record off the main thread. doInBackground sends a GET carrying
 * channel_apk_name from TelephoneUtil to the address in AppParameters and parses the reply with
 * Gson into a ChannelBean, then onPostExecute passes it to the listener. Set the listener before
 * execute, because it is read only in onPostExecute.
 */
package com.lannevia.drivserver;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.TelephoneUtil;

/**
 * 获取渠道ID号
 *
 */
public class ChannelIDAsyncTask extends AsyncTask<Void, Void, ChannelBean>{

	private Context context;
	private OnChannelListenner listenner;
	
	public ChannelIDAsyncTask(Context context){
		this.context = context;
	}
	
	@Override
	protected ChannelBean doInBackground(Void... params) {
		QHttpClient http;
		String request = "";
		String src = "channel_apk_name="+TelephoneUtil.getChannel(context);
		try {
			http = new QHttpClient();
			request = http.httpGet(AppParameters.getInstance().getChannelID(), src);
		} catch (Exception e) {
			// On failure request stays empty, and Gson turns empty text into null, so listeners
			// must accept null.
			e.printStackTrace();
		}
		System.out.println("channel--:"+request);
		Gson gson = new Gson();
		ChannelBean channel = gson.fromJson(request, ChannelBean.class);
		return channel;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(ChannelBean result) {
		super.onPostExecute(result);
		if(listenner!=null){
			listenner.getChannelID(result);
		}
	}
	
	public void setOnChannelListenner(OnChannelListenner listenner){
		this.listenner = listenner;
	}
	
	/**获取渠道ID号*/
	public interface OnChannelListenner{
		void getChannelID(ChannelBean channel);
	}
	
}
