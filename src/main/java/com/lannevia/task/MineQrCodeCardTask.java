/*
 * Fetches the user's QR code card by sending the uid as a form pair to the mineQrCodeCard endpoint
 * through HttpUtil.gtouchhttpPost, then parsing the reply with Gson into MineQrCodeCardResponse.
 * Unlike the community tasks, it sends a plain name-value pair, not a JSON body under parm.
 * onPostExecute dismisses the dialog shown in onPreExecute and gives the listener the response, or
 * null after a failure.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MineQrCodeCardResponse;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MineQrCodeCardTask extends
		AsyncTask<Void, Void, MineQrCodeCardResponse> {
	private Context context;
	private Dialog mProgressDialog;

	private OnMineQrCodeCardListener listener;

	public MineQrCodeCardTask(Context context) {
		this.context = context;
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
	protected MineQrCodeCardResponse doInBackground(Void... params) {
		MineQrCodeCardResponse response = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.clear();
		LoginManager lm = new LoginManager(context);
		String userId;
		// Uid resolution runs outside the try, so an exception thrown while reading the stored ids
		// is not caught in this method.
		if (Constance.hasLogin(context)) {
			userId = String.valueOf(lm.getLoginUserId());
		} else {
			// -1 means no no-login id is stored, so UnRegistManager supplies one.
			if (lm.getNoLoginUserId() == -1) {
				UnRegistManager umanager = new UnRegistManager(context);
				userId = umanager.getUid();
			} else {
				userId = String.valueOf(lm.getNoLoginUserId());
			}
		}
		
		// The list holds this single pair; for a logged-in user with id 42 the form body is
		// uid=42.
		nameValuePairs.add(new BasicNameValuePair("uid", userId));

		try {
			String request = HttpUtil.gtouchhttpPost(AppParameters
					.getInstance().mineQrCodeCard(), nameValuePairs);

			Gson gson = new Gson();
			response = gson.fromJson(request, MineQrCodeCardResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(MineQrCodeCardResponse response) {
		mProgressDialog.dismiss();
		if (listener != null) {
			listener.onMineQrCodeCard(response);
		}
	}

	public void setOnMineQrCodeCardListener(OnMineQrCodeCardListener listener) {
		this.listener = listener;
	}

	public interface OnMineQrCodeCardListener {
		public void onMineQrCodeCard(MineQrCodeCardResponse response);
	}
}
