/*
 * Adds a community to the current user's list by posting a JSON object with uid and communityid
 * under the form field parm, then parsing the reply into MineAddCommunityResponse. The uid comes
 * from LoginManager when the user is logged in. Otherwise it is the stored no-login id, or
 * UnRegistManager's uid when that id is -1. onPostExecute dismisses the dialog shown in
 * onPreExecute and passes the response, null on any failure, together with the original address
 * back to the listener.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MearchantAddress;
import com.lannevia.beans.MineAddCommunityResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.QHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MineAddCommunityTask extends
		AsyncTask<Void, Void, MineAddCommunityResponse> {

	private Context context;
	private Dialog mProgressDialog;
	private OnMineAddCommunityListener listener;
	private MearchantAddress mearchantAddress;
	

	public MineAddCommunityTask(Context context,MearchantAddress address) {
		this.context = context;
		mearchantAddress=address;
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
	protected MineAddCommunityResponse doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		LoginManager lm = new LoginManager(context);
		JSONObject jsonObject = new JSONObject();
		MineAddCommunityResponse mMineAddCommunityResponse = null;

		try {
			// JSON building errors are only printed; the post below still runs with whatever
			// fields were already added.
			if (Constance.hasLogin(context)) {
				jsonObject.put("uid", String.valueOf(lm.getLoginUserId()));
			} else {
				String userId;
				// -1 marks that no no-login id is stored, so the id is taken from UnRegistManager
				// instead.
				if (lm.getNoLoginUserId() == -1) {
					UnRegistManager umanager = new UnRegistManager(context);
					userId = umanager.getUid();
				} else {
					userId = String.valueOf(lm.getNoLoginUserId());
				}

				jsonObject.put("uid", String.valueOf(userId));
			}

			// mearchantAddress must be non-null; a null address throws NullPointerException, which
			// this JSONException catch does not handle.
			jsonObject.put("communityid", mearchantAddress.getId());

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			String request = HttpUtil.doPost(AppParameters.getInstance()
					.addMyCommunity(), "parm", jsonObject.toString());
			Gson gson = new Gson();
			mMineAddCommunityResponse = gson.fromJson(request,
					MineAddCommunityResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMineAddCommunityResponse;
	}

	@Override
	protected void onPostExecute(MineAddCommunityResponse response) {
		mProgressDialog.dismiss();
		if (listener != null) {
			// The address goes back with the response so the caller knows which entry the reply
			// belongs to.
			listener.onMineAddCommunity(response,mearchantAddress);
		}
	}

	public void setOnMineAddCommunityListener(OnMineAddCommunityListener listener) {
		this.listener = listener;
	}

	public interface OnMineAddCommunityListener {
		public void onMineAddCommunity(MineAddCommunityResponse response,MearchantAddress mearchantAddress);
	}
}
