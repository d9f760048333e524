/*
 * Loads one page of FoundResponse data for the current community and stored location, and hands it
 * with its page number to a listener. The dialog is built in onPreExecute, shown only for a first
 * page that is not a refresh, and dismissed in onPostExecute. The GET and the Gson parsing happen
 * in doInBackground in between.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.FoundResponse;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.HomeManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

/**
 * 服务器请求
 */
public class FoundAsyncTask extends AsyncTask<Void, Void, FoundResponse> {
	private Dialog mProgressDialog;
	private Context context;
	private int page;
	private boolean isRefresh;
	private OnFoundListener listener;
	/**
	 * Supplies the stored longitude and latitude read while building the query.
	 */
	private CommunityManager cm;

	public FoundAsyncTask(Context context, int page, boolean isRefresh) {
		this.page = page;
		this.context = context;
		this.isRefresh = isRefresh;
		cm = new CommunityManager(context);

	}

	@Override
	protected FoundResponse doInBackground(Void... params) {
		String urlString;
		QHttpClient http = new QHttpClient();
		FoundResponse mFoundInfo = null;
		String request;
		Gson gson;
		// An empty stored longitude or latitude is replaced by 0.0. For example, community 7 and
		// page 3 with no stored location give "communityid=7&p=3&longitude=0.0&latitude=0.0".
		urlString = "communityid=" + HomeManager.getCommunityId(context) + "&p=" + String.valueOf(page) + "&longitude="
				+ ("".equals(cm.getLongitude()) ? "0.0" : cm.getLongitude()) + "&latitude="
				+ ("".equals(cm.getLatitude()) ? "0.0" : cm.getLatitude());
		try {
			request = http.httpGet(AppParameters.getInstance().getFoundData(), urlString);
			gson = new Gson();
			mFoundInfo = gson.fromJson(request, FoundResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mFoundInfo;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		if (page == 1 && !isRefresh)
			mProgressDialog.show();
		// The toast does not cancel the task; doInBackground runs anyway.
		if (!HttpTools.checkNetwork(context)) {
			mProgressDialog.dismiss();
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}

	@Override
	protected void onPostExecute(FoundResponse response) {
		mProgressDialog.dismiss();
		if (listener != null) {
			listener.onFound(response, page);
		}
	}

	public void setOnFoundListener(OnFoundListener listener) {
		this.listener = listener;
	}

	public interface OnFoundListener {
		public void onFound(FoundResponse response, int page);
	}
}
