/*
 * Resolves the user id, builds a GET query with the CommunityManager coordinates, and parses the
 * reply into MessageListBean. For a non-zero infortype, the query also carries the type and page.
 * isRefresh decides whether the loading dialog is shown, so a refresh can run without it.
 * onPostExecute dismisses the dialog and returns the bean, null after any failure, together with
 * the requested page to the listener.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MessageListBean;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.service.UnRegistManager;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

/**
 * Loads the message list for the current user near the community's coordinates, of one infortype
 * and page when given.
 */
public class OfficialMessageAsyncTask extends
		AsyncTask<Void, Void, MessageListBean> {

	private Context context;
	/**
	 * Stays 0 when the two-argument constructor is used, and is still passed to the listener.
	 */
	private int page;
	private Dialog mProgressDialog;
	private int infortype;
	private CommunityManager cm;
	private LoginManager lm;
	private OnOfficialMessageListener listener;
	private boolean isRefresh;

	public OfficialMessageAsyncTask(Context context, int infortype, int page,
			boolean isRefresh) {
		this.context = context;
		this.page = page;
		this.infortype = infortype;
		this.isRefresh = isRefresh;
		cm = new CommunityManager(context);
		lm = new LoginManager(context);
	}

	/**
	 * Leaves infortype and page at 0, so the query carries only uid and coordinates.
	 */
	public OfficialMessageAsyncTask(Context context, boolean isRefresh) {
		this.context = context;
		this.isRefresh = isRefresh;
		cm = new CommunityManager(context);
		lm = new LoginManager(context);
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		// On a refresh the dialog is created but never shown; the later dismiss then has no
		// visible effect.
		if (!isRefresh) {
			mProgressDialog.show();
		}
		// On failure the dialog closes and the net_error toast shows, yet doInBackground still
		// runs.
		if (!HttpTools.checkNetwork(context)) {
			mProgressDialog.dismiss();
			ToastShowUtil.showToast(
					context,
					context.getResources().getString(R.string.net_error));
		}

	}

	@Override
	protected MessageListBean doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		MessageListBean mMessageListBean = null;

		String userId;
		// A logged-in id wins; otherwise the stored no-login id is used, or UnRegistManager's uid
		// when that id is -1.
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

		// Example: uid 7, infortype 2 and page 3 give
		// uid=7&longitude=…&latitude=…&infortype=2&p=3. With infortype 0 the last two pairs are
		// omitted and page is ignored.
		String urlString = "uid=" + userId + "&longitude="
				+ cm.getLongitude() + "&latitude=" + cm.getLatitude()
				+ (infortype != 0 ? "&infortype=" + infortype + "&p=" + page : "");
		try {
			System.out.println("---------getMsg-------->"
					+ AppParameters.getInstance().getMessageList() + urlString);
			String request = http.httpGet(
					AppParameters.getInstance().getMessageList(), urlString);
			System.out.println("------request-------->" + request);

			Gson gson = new Gson();
			mMessageListBean = gson.fromJson(request, MessageListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMessageListBean;
	}

	@Override
	protected void onPostExecute(MessageListBean messageListBean) {
		mProgressDialog.dismiss();
		if (listener != null) {
			// page is the value given at construction, not one read from the response.
			listener.officialMessage(messageListBean, page);
		}
	}

	public void setOnOfficialMessageListener(
			OnOfficialMessageListener listener) {
		this.listener = listener;
	}

	public interface OnOfficialMessageListener {
		public void officialMessage(MessageListBean messageListBean, int page);
	}

}
