/*
 * Fetches consignee data for the current user, logged in or not, behind a progress dialog and
 * returns the parsed ConsigneeBean to a listener. doInBackground picks the user id and sends it as
 * the userid query, then parses the reply with Gson. A failure yields null, which is still passed
 * on.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.ConsigneeBean;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class ConsigneeListAsyncTask extends AsyncTask<Void, Void, ConsigneeBean> {

	private Context context;
	private int _uid;
	private Dialog mProgressDialog;
	private int _type;
	private OnConsigneeListListener listener;
	private LoginManager manager;

	public ConsigneeListAsyncTask(Context context) {
		this.context = context;
		manager = new LoginManager(context);
	}

	@Override
	protected ConsigneeBean doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		ConsigneeBean mConsigneeBean = null;
		String userId = "";
		String urlString = "";
		// Logged-in users send their login id. Otherwise a stored no-login id of -1 means
		// UnRegistManager's uid is sent, and any other value is sent as is, so 42 becomes
		// userid=42.
		if (Constance.hasLogin(context)) {
			urlString = "userid=" + manager.getLoginUserId();
		} else {
			if (manager.getNoLoginUserId() == -1) {// 从未登录
				UnRegistManager umanager = new UnRegistManager(context);
				userId = umanager.getUid();
			} else {// 曾经登录
				userId = String.valueOf(manager.getNoLoginUserId());
			}

			urlString = "userid=" + userId;
		}

		try {
			String request = http.httpGet(AppParameters.getInstance().newGoSettleAccount(), urlString);
			Gson gson = new Gson();
			System.out.println("------>提交订单" + request);
			mConsigneeBean = gson.fromJson(request, ConsigneeBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mConsigneeBean;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.show();
		// 网络判断
		if (!HttpTools.checkNetwork(context)) {
			mProgressDialog.dismiss();
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}

	@Override
	protected void onPostExecute(ConsigneeBean consigneeBean) {
		mProgressDialog.dismiss();
		// Unlike the confirm task, the listener is called here even when the bean is null.
		if (listener != null) {
			listener.consigneeList(consigneeBean);
		}
	}

	public void setOnConsigneeListListener(OnConsigneeListListener listener) {
		this.listener = listener;
	}

	public interface OnConsigneeListListener {
		void consigneeList(ConsigneeBean bean);
	}
}
