/*
 * Loads home data for a community and the stored location, caches the raw JSON when the server
 * reports success, and passes the parsed HomeDataResponse to a listener. onPreExecute shows a
 * dialog that a touch outside cannot close, and onPostExecute dismisses it. No network check runs
 * before the request.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.HomeDataResponse;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.HomeManager;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.QHttpClient;

/**
 * 服务器请求
 */
public class HomeDataAsyncTask extends AsyncTask<Void, Void, HomeDataResponse> {
	private Dialog mProgressDialog;
	private Context context;
	private String communityid;
	private OnHomeDataListener listener;
	/**
	 * Supplies the stored longitude and latitude used in the query.
	 */
	private CommunityManager cm;

	public HomeDataAsyncTask(Context context, String communityid) {
		this.context = context;
		this.communityid = communityid;
		cm = new CommunityManager(context);
	}

	public HomeDataResponse doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		HomeDataResponse mHomeResponse = null;
		String request;
		// An empty stored coordinate is replaced by 0.0. For example, community "12" with stored
		// values 116.4 and 39.9 gives "communityid=12&longitude=116.4&latitude=39.9".
		String urlString = "communityid=" + communityid + "&longitude="
				+ ("".equals(cm.getLongitude()) ? "0.0" : cm.getLongitude()) + "&latitude="
				+ ("".equals(cm.getLatitude()) ? "0.0" : cm.getLatitude());
		Gson gson;
		try {
			System.out.println("-------urlString------>" + urlString);
			request = http.httpGet(AppParameters.getInstance().getHomeData(), urlString);
			System.out.println("-------request------->" + request);
			gson = new Gson();
			mHomeResponse = gson.fromJson(request, HomeDataResponse.class);
			// Only a res of 0 stores the raw response text through HomeManager.saveData. Other
			// codes return the bean without caching it.
			if(mHomeResponse.getRes()==0){
				HomeManager.saveData(context, request);
			}
		} catch (Exception e) {
			if (mProgressDialog != null || mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			e.printStackTrace();
		}
		return mHomeResponse;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		// Touches outside the dialog do not close it, so it stays until onPostExecute dismisses
		// it.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	@Override
	protected void onPostExecute(HomeDataResponse response) {
		// Runs on the UI thread once doInBackground returns, whether the result is a bean or null.
		mProgressDialog.dismiss();
		LogInfo.log("wwn", "dialog2");
		if (listener != null) {
			listener.OnHomeData(response);
		}
	}

	public void setOnHomeDataListener(OnHomeDataListener listener) {
		this.listener = listener;
	}

	public interface OnHomeDataListener {
		public void OnHomeData(HomeDataResponse Response);
	}
}
