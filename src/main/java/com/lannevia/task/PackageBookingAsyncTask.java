/*
 * Fetches a ranking by posting to the getLoveBreakfast endpoint through HttpUtil.gtouchhttpPost
 * and parsing the reply with Gson into PackageBookingRankResponse. The request carries one form
 * pair, uid, with an empty value; no LoginManager lookup happens here. A loading dialog shows from
 * onPreExecute until onPostExecute. onPostExecute passes the response, or null if the post or
 * parse threw, to the listener.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.PackageBookingRankResponse;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PackageBookingAsyncTask extends
		AsyncTask<Void, Void, PackageBookingRankResponse> {

	private Context context;
	private Dialog mProgressDialog;

	private OnPackageBookingListener listener;

	public PackageBookingAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected PackageBookingRankResponse doInBackground(Void... params) {
		PackageBookingRankResponse response = null;
		QHttpClient http = new QHttpClient();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.clear();
		nameValuePairs.add(new BasicNameValuePair("uid", ""));

		try {
			String request = HttpUtil.gtouchhttpPost(AppParameters
					.getInstance().getLoveBreakfast(), nameValuePairs);
			Gson gson = new Gson();
			response = gson.fromJson(request, PackageBookingRankResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.show();

		// A failed network check closes the dialog and shows the net_error string, but the post in
		// doInBackground still runs.
		if (!HttpTools.checkNetwork(context)) {
			mProgressDialog.dismiss();
			ToastShowUtil.showToast(
					context,
					context.getResources().getString(R.string.net_error));
		}

	}

	@Override
	protected void onPostExecute(PackageBookingRankResponse response) {
		mProgressDialog.dismiss();
		// No result code is checked here, so the listener must handle both a null response and an
		// error reply.
		if (listener != null) {
			listener.onPackageBooking(response);
		}
	}

	public void setOnPackageBookingListener(OnPackageBookingListener listener) {
		this.listener = listener;
	}

	public interface OnPackageBookingListener {
		public void onPackageBooking(PackageBookingRankResponse response);
	}

}
