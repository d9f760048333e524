/*
 * Fetches a page of merchant types under a parent id with a GET to the merchant-type list endpoint
 * and passes the parsed MearchantTypeBean to a listener. A progress dialog is shown before the
 * request and dismissed in onPostExecute. No network check is made first.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MearchantTypeBean;
import com.lannevia.utils.QHttpClient;

public class MearchantListAsyncTask extends
		AsyncTask<Void, Void, MearchantTypeBean> {

	public interface OnMearchantListListener {
		public void OnMearchantList(MearchantTypeBean data);
	}

	private Context context;
	private String _pid;
	private int _p;
	private OnMearchantListListener listener;
	private Dialog mProgressDialog;

	public MearchantListAsyncTask(Context context, String pid, int p) {
		this.context = context;
		_pid = pid;
		_p = p;
	}

	@Override
	protected MearchantTypeBean doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		MearchantTypeBean mMearchantTypeBean = null;
		// For example pid "5" and p 1 produce pid=5&p=1.
		String urlString = "pid=" + _pid + "&p=" + _p;
		try {
			String request = http.httpGet(AppParameters.getInstance()
					.url_getMearchantTypeList(), urlString);
			Gson gson = new Gson();
			mMearchantTypeBean = gson.fromJson(request, MearchantTypeBean.class);
		} catch (Exception e) {
			if (mProgressDialog != null || mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			e.printStackTrace();
		}
		// When the request or the parsing threw, this is still null and the listener receives
		// null.
		return mMearchantTypeBean;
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
	protected void onPostExecute(MearchantTypeBean mMearchantTypeBean) {
		mProgressDialog.dismiss();
		// The callback is optional; without one the result is discarded.
		if (listener != null) {
			listener.OnMearchantList(mMearchantTypeBean);
		}

	}

	public void setOnMearchantListListener(OnMearchantListListener listener) {
		this.listener = listener;
	}

}
