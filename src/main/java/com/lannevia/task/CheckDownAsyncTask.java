/*
 * Collects device and version facts into a JSON object on a worker thread, posts it as the single
 * form field "parm" through HttpUtil, and parses the reply into DeviceInfoResponse with Gson.
 * onPostExecute then hands that result to the listener on the main thread. A thrown exception, or
 * a non-200 status that makes HttpUtil return null, ends as a null result.
 */
package com.lannevia.task;

import org.json.JSONObject;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.DeviceInfoResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.Engine;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.TelephoneUtil;

/**
 * Reports this device and app version to the server; a "0" reply lets the caller store the
 * version code as checked. isUpdate tells an update of an installed app from a first install.
 */
public class CheckDownAsyncTask extends AsyncTask<Void, Void, DeviceInfoResponse> {

	private Context context;
	private boolean isUpdate;
	private OnCheckDownListener listener;

	public interface OnCheckDownListener {
		void onCheckDown(DeviceInfoResponse response);
	}

	public CheckDownAsyncTask(Context context) {
		this(context, false);
	}

	public CheckDownAsyncTask(Context context, boolean isUpdate) {
		this.context = context;
		this.isUpdate = isUpdate;
	}

	public void setOnCheckDownListener(OnCheckDownListener listener) {
		this.listener = listener;
	}

	@Override
	protected DeviceInfoResponse doInBackground(Void... params) {
		try {
			LoginManager lm = new LoginManager(context);
			JSONObject json = new JSONObject();
			// getLoginUserId returns -1 when nobody is logged in, so the id from getNoLoginUserId
			// is sent instead.
			json.put("uid", lm.getLoginUserId() != -1 ? lm.getLoginUserId() : lm.getNoLoginUserId());
			json.put("imei", TelephoneUtil.getImei(context));
			json.put("channel_apk_name", TelephoneUtil.getChannel(context));
			json.put("version_code", Engine.getVersionCode(context));
			json.put("model", Build.MODEL);
			json.put("system_version", Build.VERSION.RELEASE);
			// Sent as the string "1" or "0", not as a JSON boolean.
			json.put("is_update", isUpdate ? "1" : "0");
			String request = HttpUtil.doPost(AppParameters.getInstance().putDeviceInfo(), "parm", json.toString());
			return new Gson().fromJson(request, DeviceInfoResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(DeviceInfoResponse result) {
		// With no listener the result is dropped, so set one before execute to receive it.
		if (listener != null) {
			listener.onCheckDown(result);
		}
	}
}
