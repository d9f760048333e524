/*
 * Requests the check URL with an empty query on a background thread, parses the reply into a
 * CheckUrlResponse and passes it to the listener on the UI thread.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.CheckUrlResponse;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;

public class CheckUrlAsyncTask extends AsyncTask<Void, Void, CheckUrlResponse> {

	private Context context;
	private OnCheckUrlListener listener;

	public CheckUrlAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected CheckUrlResponse doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		CheckUrlResponse response = null;
		try {
			String request = http.httpGet(AppParameters.getInstance().getCheckUrl(), "");
			Gson gson = new Gson();
			// Any request or parse failure is caught and printed, and the listener then receives
			// null.
			response = gson.fromJson(request, CheckUrlResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPreExecute() {
		// The offline toast does not cancel the task; the request is still attempted afterwards.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			Toast.makeText(context, "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostExecute(CheckUrlResponse response) {
		if (listener != null) {
			listener.onCheckUrl(response);
		}
	}

	public void setOnCheckUrlListener(OnCheckUrlListener listener) {
		this.listener = listener;
	}

	public interface OnCheckUrlListener {
		void onCheckUrl(CheckUrlResponse response);
	}
}
