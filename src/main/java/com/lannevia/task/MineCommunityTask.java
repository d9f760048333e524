/*
 * Fetches the current user's communities by posting a JSON object holding only uid under the form
 * field parm, then parsing the reply with Gson into MineCommunityResponse. The uid is resolved as
 * follows: the login id, else the stored no-login id, else UnRegistManager's uid when that id is
 * -1. No dialog is shown. onPreExecute only toasts when the network check fails, and onPostExecute
 * forwards the response, null if the request or parse failed, to the listener.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MineCommunityResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.QHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MineCommunityTask extends AsyncTask<Void, Void, MineCommunityResponse> {

	private Context context;
	private OnMineCommunityListener listener;

	public MineCommunityTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			Toast.makeText(context, "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected MineCommunityResponse doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		LoginManager lm = new LoginManager(context);
		JSONObject jsonObject = new JSONObject();
		MineCommunityResponse mMineCommunityResponse = null;

		try {
			// Only a JSONException is caught here; the request is still sent if the uid could not
			// be put.
			if (Constance.hasLogin(context)) {
				jsonObject.put("uid", String.valueOf(lm.getLoginUserId()));
			} else {
				String userId;
				if (lm.getNoLoginUserId() == -1) {
					UnRegistManager umanager = new UnRegistManager(context);
					userId = umanager.getUid();
				} else {
					userId = String.valueOf(lm.getNoLoginUserId());
				}

				jsonObject.put("uid", String.valueOf(userId));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Any exception from the post or the parse is printed and leaves the response null.
		try {
			String request = HttpUtil.doPost(AppParameters.getInstance()
					.getMyCommunity(), "parm", jsonObject.toString());
			Gson gson = new Gson();
			mMineCommunityResponse = gson.fromJson(request,
					MineCommunityResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMineCommunityResponse;
	}

	@Override
	protected void onPostExecute(MineCommunityResponse response) {
		// Without a listener the result is dropped silently.
		if (listener != null) {
			listener.onMineCommunity(response);
		}
	}

	public void setOnMineCommunityListener(OnMineCommunityListener listener) {
		this.listener = listener;
	}

	public interface OnMineCommunityListener {
		public void onMineCommunity(MineCommunityResponse response);
	}
}
