/*
 * Asks the server about a no-login user id with a GET to the main-page search endpoint and hands
 * the parsed UnRegist result to a registered listener. A progress dialog is shown while it waits.
 * onPreExecute builds and shows the dialog on the UI thread, doInBackground runs the request off
 * it, and onPostExecute dismisses the dialog and calls the listener. The listener must be set
 * before the task finishes, or the result is dropped.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.UnRegist;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

/**
 * 判断uid是否存在
 */
public class IsNoLoginIdAsyncTask extends AsyncTask<Void, Void, UnRegist> {
	
	/**
	 * Callback for the result; data is null when the request or the JSON parsing threw.
	 */
	public interface OnIsNoLoginIdListener {
		public void getIsNoLoginId(UnRegist data);
	}

	private Context context;
	private int no_login_id;
	private Dialog mProgressDialog;
	private OnIsNoLoginIdListener listener;

	public IsNoLoginIdAsyncTask(Context context, int no_login_id) {
		this.context = context;
		this.no_login_id = no_login_id;
	}

	@Override
	protected UnRegist doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		UnRegist unRegist = null;
		try {
			// The query string holds only the id, e.g. 42 becomes no_login_user_id=42.
			String urlString = "no_login_user_id=" + no_login_id;
			String request = http.httpGet(AppParameters.getInstance()
					.mainPageSearch(), urlString);
			Gson gson = new Gson();
			unRegist = gson.fromJson(request, UnRegist.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unRegist;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		// The network check only warns; the dialog stays up and the request still runs.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			ToastShowUtil.showToast(context, context.getResources()
					.getString(R.string.net_error));
		}
	}

	@Override
	protected void onPostExecute(UnRegist response) {
		// Relies on onPreExecute having created the dialog, which AsyncTask runs before this on a
		// task started with execute.
		mProgressDialog.dismiss();
		if (listener != null) {
			listener.getIsNoLoginId(response);
		}
	}

	public void setOnIsNoLoginIdListener(OnIsNoLoginIdListener listener) {
		this.listener = listener;
	}

}
