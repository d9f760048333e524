/*
 * Fetches one page of the current user's coupons, filtered by isAvailable, with a GET to the
 * coupon-list endpoint, and returns it with the page number to a listener. The user id is the
 * logged-in id, else the stored no-login id, else UnRegistManager's uid when the stored id is -1.
 * The dialog is shown only on a first-page, non-refresh load. onPostExecute dismisses it in every
 * case before calling back.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.net.KimsVolumeResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class KimsVolumeAsyncTask extends
		AsyncTask<Void, Void, KimsVolumeResponse> {

	public interface OnKimsVolumeListener {
		/**
		 * page is the page this task requested, passed back alongside the data, which is null on
		 * failure.
		 */
		public void getKimsVolume(KimsVolumeResponse data,int page);
	}

	private Context context;
	private String isAvailable;
	private int page;
	private OnKimsVolumeListener listener;
	private Dialog mProgressDialog;
	private boolean isRefresh;
	/**
	 * Fixed page size, sent as page_size.
	 */
	private static final int COUNT = 10;
	public KimsVolumeAsyncTask(Context context,String isAvailable,int page,boolean isRefresh){
		this.context=context;
		this.isAvailable=isAvailable;
		this.page=page;
		this.isRefresh=isRefresh;
	}
	@Override
	protected KimsVolumeResponse doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		KimsVolumeResponse response = null;
		try {
			LoginManager lm = new LoginManager(context);
			String userId;
			if (Constance.hasLogin(context)) {
				userId = String.valueOf(lm.getLoginUserId());
			} else {
				if (lm.getNoLoginUserId() == -1) {
					UnRegistManager umanager = new UnRegistManager(context);
					userId = umanager.getUid();
				} else {
					userId = String.valueOf(lm.getNoLoginUserId());
				}
			}
			// For example uid 7, isAvailable "1" and page 2 give
			// uid=7&is_available=1&page_size=10&p=2.
			String urlString = "uid=" + userId + "&is_available="+ isAvailable + "&page_size="+ String.valueOf(COUNT) + "&p=" + String.valueOf(page);
			String request = http.httpGet(AppParameters.getInstance().getMineKimsVolume(), urlString);
			System.out.println("------KimsVolumeResponse----->"+request);
			Gson gson = new Gson();
			response = gson.fromJson(request, KimsVolumeResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		// Only page 1 with isRefresh false shows the dialog; page 3, or a refresh of page 1, loads
		// without it.
		if (1 == page && !isRefresh) {
			mProgressDialog.show();
		}
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			mProgressDialog.dismiss();
			ToastShowUtil.showToast(context, context.getResources().getString(
					R.string.net_error));
		}
	}
  
	@Override
	protected void onPostExecute(KimsVolumeResponse response) {
		// Runs whether or not the dialog was shown; dismissing an unshown Dialog has no effect.
		mProgressDialog.dismiss();
		if (listener != null) {
			listener.getKimsVolume(response, page);
		}
	}

	public void setOnKimsVolumeListener(OnKimsVolumeListener listener) {
		this.listener = listener;
	}

}
