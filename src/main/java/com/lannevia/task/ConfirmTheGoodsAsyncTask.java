/*
 * Sends an order id and state to the confirm endpoint while a modal progress dialog is shown, then
 * reports a successful result to a listener. onPreExecute creates the dialog stored in
 * mProgressDialog, and onPostExecute dismisses it. AsyncTask runs both on the UI thread, before
 * and after the request.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.QueRenBean;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;

public class ConfirmTheGoodsAsyncTask extends AsyncTask<Void, Void, QueRenBean> {

	private Context context;
	private Dialog mProgressDialog;
	private OnConfirmTheGoodsListener listener;
	private String _orderid, _state;

	public ConfirmTheGoodsAsyncTask(Context context, String orderid, String state) {
		this.context = context;
		_orderid = orderid;
		_state = state;
	}

	@Override
	protected QueRenBean doInBackground(Void... params) {

		QHttpClient http = new QHttpClient();
		QueRenBean mQueRenBean = null;
		// The query is id=<order id>&state=<state>, built from the constructor's values without
		// encoding.
		String urlString = "id=" + _orderid + "&state=" + _state;

		try {
			String request = http.httpGet(AppParameters.getInstance().url_getQueren(), urlString);
			Gson gson = new Gson();
			mQueRenBean = gson.fromJson(request, QueRenBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mQueRenBean;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.show();
		// 网络判断
		if (!HttpTools.checkNetwork(context)) {
			mProgressDialog.dismiss();
			Toast.makeText(context, "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostExecute(QueRenBean response) {
		mProgressDialog.dismiss();
		// Outcomes: a null result (failure) does nothing, res 0 goes to the listener, and any
		// other res shows the server's msg as a toast without calling the listener.
		if (response != null) {
			if (response.getRes() == 0) {
				if (listener != null) {
					listener.onConfirmTheGoods(response);
				}
			} else {
				Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void setOnConfirmTheGoodsListener(OnConfirmTheGoodsListener listener) {
		this.listener = listener;
	}

	public interface OnConfirmTheGoodsListener {
		void onConfirmTheGoods(QueRenBean response);
	}
}
