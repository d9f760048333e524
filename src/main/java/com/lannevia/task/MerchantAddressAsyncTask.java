/*
 * Requests address regions for a level, relative to a current region id and level, with a GET to
 * the district-by-city endpoint, and hands the parsed MearchantAddressData to a listener. Unlike
 * the sibling tasks, onPostExecute checks the result. Only a response whose res is "0" reaches the
 * listener, and any other response shows a failure toast. A null result shows a timeout toast only
 * when MyData.isCONNECTION_TIMEOUT is set. The requested level is passed back with the data.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MearchantAddressData;
import com.lannevia.model.MyData;
import com.lannevia.service.CommunityManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastUtil;

public class MerchantAddressAsyncTask extends
		AsyncTask<Void, Void, MearchantAddressData> {

	public interface OnAddressListener {
		/**
		 * level is the get_level this task was created with.
		 */
		public void getAddress(String level, MearchantAddressData data);
	}

	private Context context;
	private String get_level;

	private String current_cid;
	private String current_level;
	private String is_hot;

	private Dialog mProgressDialog;
	private OnAddressListener listener;

	private CommunityManager cm;

	public MerchantAddressAsyncTask(Context context, String get_level,
			String current_cid, String current_level, String is_hot) {
		this.context = context;
		this.get_level = get_level;
		this.current_cid = current_cid;
		this.current_level = current_level;
		this.is_hot = is_hot;

	}

	@Override
	protected MearchantAddressData doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		MearchantAddressData mearchantAddressData = null;
		// e.g. get_level "3", current_cid "10", current_level "2" and is_hot "0" give
		// get_level=3&current_cid=10&current_level=2&is_hot=0.
		String urlString = "get_level=" + get_level + "&current_cid="
				+ current_cid + "&current_level=" + current_level
				+ "&is_hot=" + is_hot;
		try {
			String request = http.httpGet(AppParameters.getInstance()
					.getDistrictByCity(), urlString);
			Gson gson = new Gson();
			mearchantAddressData = gson.fromJson(request,
					MearchantAddressData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mearchantAddressData;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.show();
		// Without network the dialog closes and a toast is shown, but the request still runs.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			mProgressDialog.dismiss();
			Toast.makeText(context, "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostExecute(MearchantAddressData mearchantAddressData) {
		mProgressDialog.dismiss();
		if (mearchantAddressData != null) {
			// "0" is the success code; calling equals on the literal also covers a null res, which
			// counts as failure.
			if ("0".equals(mearchantAddressData.getRes())) {
				if (listener != null) {
					listener.getAddress(get_level, mearchantAddressData);
				}
			} else {
				Toast.makeText(context, "请求数据失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			// A null result with the timeout flag clear shows nothing, and the listener is not
			// called.
			if (MyData.isCONNECTION_TIMEOUT) {
				ToastUtil.show(context, "网络请求超时，请稍后再试!");
			}
		}
	}

	public void setOnAddressListener(OnAddressListener listener) {
		this.listener = listener;
	}

}
