/*
 * Posts device details for a user who is not logged in: IMEI, stored longitude and latitude,
 * channel name and, when present, the unique code. It parses the JSON reply into an UnRegist with
 * Gson. A dialog that outside touches cannot cancel covers the screen from onPreExecute until
 * onPostExecute, which then hands the result to an optional listener.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.UnRegist;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.UniqueCode;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.LogInfo;
import com.lannevia.utils.TelephoneUtil;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//未登录，得到Uid和Imeiid
public class UnRegistAsyncTask extends AsyncTask<Void, Void, UnRegist> {

	private Context context;
	/**
	 * Supplies the longitude and latitude sent with the request; it is created in the constructor
	 * and read on the background thread.
	 */
	private CommunityManager cm;
	private Dialog mProgressDialog;
	private OnUnRegistListener listener;
	public UnRegistAsyncTask(Context context) {
		this.context = context;
		cm = new CommunityManager(context);
	}

	@Override
	protected UnRegist doInBackground(Void... params) {
		UniqueCode uniqueCode = new UniqueCode(context);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("imei", TelephoneUtil
				.getImei(context)));
		nameValuePairs.add(new BasicNameValuePair("longitude", cm
				.getLongitude()));
		nameValuePairs
				.add(new BasicNameValuePair("latitude", cm.getLatitude()));
		nameValuePairs.add(new BasicNameValuePair("channel_apk_name", TelephoneUtil.getChannel(context)));
		System.out.println("------无登录-imeiid------->" + uniqueCode.getCode() );
		// A code of -1 counts as absent, so the imeiid field is left out of the request. Any other
		// value is sent as its decimal text, for example 42 becomes "42".
		if (uniqueCode.getCode() !=-1) {
			nameValuePairs.add(new BasicNameValuePair("imeiid",
					String.valueOf(uniqueCode.getCode())));
		}
		String request;
		UnRegist response = null;
		try {
			request = HttpUtil.gtouchhttpPost(
					AppParameters.getInstance().getUnRegist(), nameValuePairs);
			System.out.println("---------未登录------------>" + request);
			Gson gson = new Gson();
			response = gson.fromJson(request, UnRegist.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context,R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		// With no network only a toast appears. The dialog stays up and the post still runs, so
		// the dialog closes when the failed request returns.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			ToastShowUtil.showToast(context, context.getResources()
					.getString(R.string.net_error));
		}
	}

	@Override
	protected void onPostExecute(UnRegist response) {
		mProgressDialog.dismiss();
		LogInfo.log("wwn","dialog1");
		if (listener != null) {
			listener.getUnRegist(response);
		}
	}

	public void setOnUnRegistListener(OnUnRegistListener listener) {
		this.listener = listener;
	}

	public interface OnUnRegistListener {
		public void getUnRegist(UnRegist unRegist);
	}

}
