/*
 * Fetches one shop's details for a user behind a progress dialog, parses the JSON reply into a
 * ShopDetailBean with Gson, and gives it to the listener. onPreExecute creates the dialog and
 * checks the network. doInBackground performs the GET. onPostExecute dismisses the dialog and
 * calls back, passing null if anything failed.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.ShopDetailBean;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class ShopDetailsAsyncTask extends AsyncTask<Void, Void, ShopDetailBean>{
	
	private Context context;
	private Dialog mProgressDialog;
	private String _shopid;
	/**
	 * Held as an int and converted to text for the uid parameter.
	 */
	private int userId;
	
	private OnShopDetailsListener listener;
	
	public interface OnShopDetailsListener{
		void onShopDetails(ShopDetailBean bean);
	}
	
	public ShopDetailsAsyncTask(Context context, String mShopId, int userId){
		this.context = context;
		this._shopid = mShopId;
		this.userId = userId;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context,R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		mProgressDialog.show();
		if (!HttpTools.checkNetwork(context)) {
			mProgressDialog.dismiss();
			// Offline, the dialog is dismissed and a toast shown, but the request still runs.
			ToastShowUtil.showToast(context, "非常抱歉，您尚未链接网络!");
		}
	}
	@Override
	protected ShopDetailBean doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		ShopDetailBean mShopDetailBean = null;
		// No value is encoded. A shop id of "7" and user 15 give "shopsid=7&uid=15".
		String urlString = "shopsid="+_shopid+"&uid="+String.valueOf(userId);
		try {
			String request = http.httpGet(AppParameters.getInstance().url_getShopDetails(), urlString);
			System.out.println("-----ShopDetailBean----->"+request);
			Gson gson = new Gson();
			mShopDetailBean = gson.fromJson(request, ShopDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mShopDetailBean;
	}

	@Override
	protected void onPostExecute(ShopDetailBean mShopDetailBean) {
		// The dialog was created in onPreExecute, so it is never null here. Dismissing it again
		// after the offline branch does nothing.
		this.mProgressDialog.dismiss();
		if (listener!=null) {
			this.listener.onShopDetails(mShopDetailBean);
		}
	}
	
	/**
	 * Despite its name, this setter only stores the listener. The listener must be set before the
	 * task finishes, or the result is dropped.
	 */
	public void setOnShopDetailsAsyncTask(OnShopDetailsListener listener){
		this.listener = listener;
	}
}
