/*
 * Fetches a merchant type list in the background with a GET request built from the parent id,
 * page, type, community id and the coordinates held by CommunityManager, then parses the reply
 * with Gson into MearchantTypeBean. When the result code is zero, the raw JSON is also stored
 * through HomeManager.setShopType. onPreExecute builds the loading dialog before the request, and
 * onPostExecute dismisses it. onPostExecute then hands the bean, which is null after any failure,
 * to the listener registered with setOnMearchantNewTypeListener.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MearchantTypeBean;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.HomeManager;
import com.lannevia.utils.QHttpClient;

public class MerchantNewTypeAsyncTask extends AsyncTask<Void, Void, MearchantTypeBean> {
	private Context context;
	private Dialog mProgressDialog;

	private String _pid;
	private int _p;
	private String type;
	private String communityid;
	
	private HomeManager manager;
	private CommunityManager communityManager;

	private OnMearchantNewTypeListener listener;

	public MerchantNewTypeAsyncTask(Context mcontext, String _pid, int _p,
			String type, String communityid) {
		this.context = mcontext;
		this._pid = _pid;
		this._p = _p;
		this.type = type;
		this.communityid = communityid;
		communityManager=new CommunityManager(context);
	}
	
	/**
	 * communityid stays null here, so the concatenation in doInBackground writes the four letters
	 * null into the query for it.
	 */
	public MerchantNewTypeAsyncTask(Context mcontext, String _pid, int _p,
			String type) {
		this.context = mcontext;
		this._pid = _pid;
		this._p = _p;
		this.type = type;
		communityManager=new CommunityManager(context);
	}

	@Override
	protected MearchantTypeBean doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		MearchantTypeBean response = null;

		// The query string has no leading question mark and no encoding; for example _pid "3", _p
		// 1 and type "2" give pid=3&p=1&type=2&communityid=… followed by longitude and latitude.
		String urlString = "pid=" + _pid
				+ "&p=" + _p + "&type=" + type+"&communityid="+communityid+"&longitude="+communityManager.getLongitude()+"&latitude="+communityManager.getLatitude();
		try {
			System.out.println("------MearchantTypeBean----url--->"+AppParameters.getInstance().url_getNewTypeList()+urlString);
			String request = http.httpGet(AppParameters.getInstance()
					.url_getNewTypeList(), urlString);
			
			System.out.println("------MearchantTypeBean------->"+request);
			Gson gson = new Gson();
			response = gson.fromJson(request, MearchantTypeBean.class);
			// Only a zero res is cached, and what is stored is the raw response text rather than
			// the parsed bean. If the text is empty, Gson returns null, so getRes throws and
			// control lands in the catch with response still null.
			if (response.getRes()==0) {
				//存入到本地当中
				HomeManager.setShopType(context,request);
			}
		} catch (Exception e) {
			if (mProgressDialog != null || mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			e.printStackTrace();
		}

		return response;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPostExecute(MearchantTypeBean mMearchantTypeBean) {
		// The dialog was created in onPreExecute, which AsyncTask runs before this on the main
		// thread.
		mProgressDialog.dismiss();
		if (listener != null) {
			listener.OnMearchantNewType(mMearchantTypeBean);
		}
	}

	public void setOnMearchantNewTypeListener(OnMearchantNewTypeListener listener) {
		this.listener = listener;
	}

	public interface OnMearchantNewTypeListener {
		public void OnMearchantNewType(MearchantTypeBean response);
	}
}
