/*
 * Posts the anonymous id, the login id and the user name to the server, and passes the parsed
 * IsUidBean to a listener. onPreExecute shows a dialog that a touch outside cannot close, and
 * shows a toast on a failed network check without stopping the task. doInBackground builds a
 * bracketed list of name/value pairs, posts it through HttpUtil.doPost and parses the reply with
 * Gson. onPostExecute dismisses the dialog and forwards the bean.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.IsUidBean;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.ToastShowUtil;

public class IsLoginIdAsyncTask extends AsyncTask<Void, Void, IsUidBean> {
	private Dialog mProgressDialog;
	private Context context;
	/**
	 * The branches in doInBackground treat -1 in either id as absent.
	 */
	private int no_login_id;
	private int login_id;
	private String username;

	private OnIsLoginIdListener listener;
	/**
	 * Holds the request body last built in doInBackground.
	 */
	private String urlStr;

	public IsLoginIdAsyncTask(Context context,int no_login_id,int login_id,String username) {
		this.context = context;
		this.no_login_id =no_login_id;
		this.login_id = login_id;
		this.username = username;
	}
	
	@Override
	protected IsUidBean doInBackground(Void... params) {
		String json;
		Gson gson;
		IsUidBean isUidBean = null;
		try {
			// Each branch includes only the ids that are not -1, and phone is sent only together
			// with login_uid. For example, no_login_id 5, login_id 8 and user "abc" give
			// [["uid","5"],["login_uid","8"],["phone","abc"]].
			if (no_login_id != -1 && login_id == -1) {
				urlStr = "[[\"uid\",\""
						+ no_login_id + "\"]]";
			}else if (no_login_id!=-1&&login_id!=-1) {
				urlStr = "[[\"uid\",\""
						+ no_login_id + "\"],[\"login_uid\",\""+login_id+"\"],[\"phone\",\""+username+"\"]]";
			}else if (no_login_id==-1&&login_id!=-1) {
				urlStr = "[[\"login_uid\",\""
						+ login_id + "\"],[\"phone\",\""+username+"\"]]";
			}
			
			json = HttpUtil.doPost(AppParameters.getInstance().getIsUid(), urlStr);
			gson = new Gson();
			isUidBean = gson.fromJson(json, IsUidBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isUidBean;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		// The check uses the application context, but the toast is shown with the task's own
		// context.
		if(!HttpTools.checkNetwork(context.getApplicationContext())){
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}
	
	@Override
	protected void onPostExecute(IsUidBean response) {
		mProgressDialog.dismiss();
		if (listener != null) {
			listener.getIsLoginId(response);
		}
	}

	public void setOnIsLoginIdListener(OnIsLoginIdListener listener) {
		this.listener = listener;
	}

	public interface OnIsLoginIdListener {
		public void getIsLoginId(IsUidBean response);
	}

}
