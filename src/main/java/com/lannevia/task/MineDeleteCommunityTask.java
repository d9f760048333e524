/*
 * Removes a community from the user's list by posting uid and communityid as JSON in the form
 * field parm and parsing the reply into MineDeleteCommunityResponse. A loading dialog covers the
 * request from onPreExecute to onPostExecute. The community id and list position given to the
 * constructor are carried through unchanged and returned to the listener with the response. That
 * response is null when the request or parsing fails.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MineDeleteCommunityResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.QHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MineDeleteCommunityTask extends
		AsyncTask<Void, Void, MineDeleteCommunityResponse> {

	private Context context;
	private Dialog mProgressDialog;
	private OnMineDeleteCommunityListener listener;
	private String communityId;
	/**
	 * Index of the entry in the caller's list; it is not sent in the request, only echoed back to
	 * the listener.
	 */
	private int position;

	public MineDeleteCommunityTask(Context context,String communityId,int position) {
		this.context = context;
		this.communityId=communityId;
		this.position=position;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.show();

		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			mProgressDialog.dismiss();
			Toast.makeText(context, "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected MineDeleteCommunityResponse doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		LoginManager lm = new LoginManager(context);
		JSONObject jsonObject = new JSONObject();
		MineDeleteCommunityResponse mMineDeleteCommunityResponse = null;

		try {
			// Uses the same uid choice as the add and list tasks, so all three calls identify the
			// user alike.
			if (Constance.hasLogin(context)) {
				jsonObject.put("uid", String.valueOf(lm.getLoginUserId()));
			} else {
				String userId;
				if (lm.getNoLoginUserId() == -1) {
					UnRegistManager umanager = new UnRegistManager(context);
					userId = umanager.getUid();
				} else {
					userId = String.valueOf(lm.getNoLoginUserId());
				}

				jsonObject.put("uid", String.valueOf(userId));
			}
			jsonObject.put("communityid", communityId);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			String request = HttpUtil.doPost(AppParameters.getInstance()
					.deleteMyCommunity(), "parm", jsonObject.toString());
			Gson gson = new Gson();
			mMineDeleteCommunityResponse = gson.fromJson(request,
					MineDeleteCommunityResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMineDeleteCommunityResponse;
	}

	@Override
	protected void onPostExecute(MineDeleteCommunityResponse response) {
		mProgressDialog.dismiss();
		if (listener != null) {
			// Called on the main thread after the dialog is dismissed; the caller can use position
			// to find the row that communityId belongs to.
			listener.onMineDeleteCommunity(response,communityId,position);
		}
	}

	public void setOnMineDeleteCommunityListener(
			OnMineDeleteCommunityListener listener) {
		this.listener = listener;
	}

	public interface OnMineDeleteCommunityListener {
		public void onMineDeleteCommunity(MineDeleteCommunityResponse response,String communityId,int position);
	}
}
