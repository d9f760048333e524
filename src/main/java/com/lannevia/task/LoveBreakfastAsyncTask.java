/*
 * Loads one page of items for a sub-type from the breakfast endpoint by GET, parses them into a
 * LoveBreakfastResponse and reports them with the page number to a listener. The dialog is shown
 * only for the first page when not refreshing. It is dismissed after the request whether the
 * request succeeded or not.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.LoveBreakfastResponse;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class LoveBreakfastAsyncTask extends AsyncTask<Void, Void, LoveBreakfastResponse>{
	
	public interface OnLoveBreakfastListener {
		/**
		 * response is null when the request or the parsing threw.
		 */
		public void onLoveBreakfast(LoveBreakfastResponse response,int page);
	}

	private Context context;
	private String typeid;
	private int page;
	private boolean isRefresh;
	private OnLoveBreakfastListener listener;
	private Dialog mProgressDialog;
	
	public LoveBreakfastAsyncTask(Context context,String typeid,int page,boolean isRefresh){
		this.context=context;
		this.typeid=typeid;
		this.page=page;
		this.isRefresh=isRefresh;
	}

	@Override
	protected LoveBreakfastResponse doInBackground(Void... params) {
		LoveBreakfastResponse response = null;
		QHttpClient http = new QHttpClient();
		// No page size is sent; e.g. typeid "3" and page 2 give sub_type=3&p=2.
		String urlString = "sub_type=" + typeid + "&p=" + page;
		try {
			String request = http.httpGet(AppParameters.getInstance().getLoveBreakfast(), urlString);
			Gson gson = new Gson();
			response = gson.fromJson(request, LoveBreakfastResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context, R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		// Only page 1 without refresh shows the dialog.
		if (1 == page && !isRefresh) {
			mProgressDialog.show();
		}
		// The network check only closes the dialog and shows a toast; the request still runs
		// afterwards.
		if (!HttpTools.checkNetwork(context)) {
			mProgressDialog.dismiss();
			ToastShowUtil.showToast(context, context.getResources().getString(
					R.string.net_error));
		}
	}
	
	@Override
	protected void onPostExecute(LoveBreakfastResponse response) {
		mProgressDialog.dismiss();
		if (listener != null) {
			listener.onLoveBreakfast(response, page);		
		}
	}
	
	public void setOnLoveBreakfastListener(OnLoveBreakfastListener listener) {
		this.listener = listener;
	}
}
