/*
 * Submits a coupon code for the current user by POSTing uid and coupon_code to the add-coupon
 * endpoint, then parses the JSON reply into a KimsVolumeAddResponse for a listener. The uid is the
 * logged-in id when Constance.hasLogin is true. Otherwise it is the stored no-login id, falling
 * back to UnRegistManager's uid when that id is -1. A progress dialog shown in onPreExecute is
 * dismissed in onPostExecute before the listener runs.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.net.KimsVolumeAddResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class KimsVolumeAddAsyncTask extends
		AsyncTask<Void, Void, KimsVolumeAddResponse> {

	/**
	 * Receives the parsed response, or null if posting or parsing failed.
	 */
	public interface OnKimsVolumeAddListener {
		public void onKimsVolumeAdd(KimsVolumeAddResponse response);
	}

	private Context context;
	private String number;
	private OnKimsVolumeAddListener listener;
	private Dialog mProgressDialog;

	public KimsVolumeAddAsyncTask(Context context, String number) {
		this.context = context;
		this.number = number;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.show();
		// Without network the dialog is closed at once and a toast is shown, but doInBackground
		// still runs.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			mProgressDialog.dismiss();
			ToastShowUtil.showToast(context, context.getResources()
					.getString(R.string.net_error));
		}
	}

	@Override
	protected KimsVolumeAddResponse doInBackground(Void... params) {
		KimsVolumeAddResponse response = null;
		QHttpClient http = new QHttpClient();
		LoginManager lm = new LoginManager(context);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		String userId;
		nameValuePairs.clear();
		// Each branch adds exactly one uid pair, ahead of coupon_code, so the request carries both
		// fields.
		if (Constance.hasLogin(context)) {
			nameValuePairs.add(new BasicNameValuePair("uid",
					String.valueOf(lm.getLoginUserId())));
			}else {
				// A stored no-login id of -1 makes the task use the uid from UnRegistManager
				// instead.
				if (lm.getNoLoginUserId() == -1) {
					UnRegistManager umanager = new UnRegistManager(context);
					userId = umanager.getUid();
				} else {
					userId = String.valueOf(lm.getNoLoginUserId());
				}
				nameValuePairs.add(new BasicNameValuePair("uid", String.valueOf(userId)));
			}
		
		nameValuePairs.add(new BasicNameValuePair("coupon_code", number));
		try {
			String request = HttpUtil.gtouchhttpPost(AppParameters
					.getInstance().addMineKimsVolume(),nameValuePairs);
			System.out.println("KimsVolumeAdd:" + request);
			Gson gson = new Gson();
			response = gson.fromJson(request, KimsVolumeAddResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	@Override
	protected void onPostExecute(KimsVolumeAddResponse response) {
		super.onPostExecute(response);
		mProgressDialog.dismiss();
		if (listener != null) {
			listener.onKimsVolumeAdd(response);
		}
	}

	public void setOnKimsVolumeAddListener(OnKimsVolumeAddListener listener) {
		this.listener = listener;
	}
}
