/*
 * Posts the user id as JSON in the form field "parm" on a worker thread, parses the reply into
 * RongIMBean with Gson, and passes it to the listener from onPostExecute on the main thread.
 */
package com.lannevia.task;

import org.json.JSONObject;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.RongIMBean;
import com.lannevia.utils.HttpUtil;

/** Asks the server for the chat (RongIM) token of a user id. */
public class GetTokenTask extends AsyncTask<Void, Void, RongIMBean> {

	private Context context;
	private String userId;
	private OnGetTokenLisener listener;

	public interface OnGetTokenLisener {
		void OnGetToken(RongIMBean rongBean);
	}

	public GetTokenTask(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}

	public void setOnGetTokenLisener(OnGetTokenLisener listener) {
		this.listener = listener;
	}

	@Override
	protected RongIMBean doInBackground(Void... params) {
		try {
			JSONObject json = new JSONObject();
			json.put("uid", userId);
			String request = HttpUtil.doPost(AppParameters.getInstance().getRongToken(), "parm", json.toString());
			RongIMBean bean = new Gson().fromJson(request, RongIMBean.class);
			// A reply without a token counts as a failure, so the listener only ever gets null or
			// a bean whose token is non-null.
			return bean != null && bean.getToken() != null ? bean : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(RongIMBean result) {
		// With no listener the result is discarded.
		if (listener != null) {
			listener.OnGetToken(result);
		}
	}
}
