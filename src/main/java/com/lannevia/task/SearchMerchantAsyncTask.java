/*
 * Runs a merchant search against the same main-page search endpoint and hands the parsed merchant
 * list to a listener. Its progress dialog is shown only for the first page of a non-refresh load,
 * so later pages and refreshes run without it. onPreExecute prepares the dialog and checks the
 * network. doInBackground builds the query with CommunityManager coordinates and parses the reply
 * with Gson. onPostExecute dismisses the dialog and calls back with the page.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.MearchantListBean;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

import java.net.URLEncoder;

public class SearchMerchantAsyncTask extends AsyncTask<Void, Void, MearchantListBean>{
	
	private Context context;
	private Dialog mProgressDialog;
	private String userId;
	private String addressId;
	private String typeId;
	private String sortId;
	private String searchType;
	private String keyword;
	private int page;
	private LoginManager lm;
	private CommunityManager cm;
	/**
	 * When true, the dialog is never shown, whatever the page.
	 */
	private boolean isRefresh;
	private OnSearchMerchantListener listener;
	
	public interface OnSearchMerchantListener{
		/**
		 * Gets null on any failure, plus the page value the task was built with.
		 */
		void onSearchMerchant(MearchantListBean mMearchantListBean, int tempLoadDataType);
	}
	
	public SearchMerchantAsyncTask(Context context, String userId, String addressId, String typeId, String sortId, String searchType, String keyWord, int loadDataType, boolean isRefresh){
		this.context = context;
		this.userId = userId;
		this.addressId = addressId;
		this.typeId = typeId;
		this.sortId = sortId;
		this.searchType = searchType;
		this.keyword = keyWord;
		this.page = loadDataType;
		this.isRefresh = isRefresh;
		
		lm = new LoginManager(context);
		cm = new CommunityManager(context);
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new Dialog(context,R.style.theme_dialog_alert);
		mProgressDialog.setContentView(R.layout.window_layout);
		
		// only the first page of a non-refresh load shows the progress dialog
		if(page == 1 && !isRefresh){
			mProgressDialog.show();
		}
		
		// A missing network only produces a toast with the net_error string; the request is still
		// attempted and the listener still fires.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			mProgressDialog.dismiss();
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}
	
	@Override
	protected MearchantListBean doInBackground(Void... params) {
		MearchantListBean mMearchantListBean = null;
		QHttpClient http = new QHttpClient();
		try {
			// The query has the same shape as the commodity search, and only keyword is encoded.
			// Page 3 yields "&p=3". A null keyword throws inside the try and gives a null result.
			String urlString = "communityid="+addressId+"&typeid="+typeId+"&uid="+userId+
					"&p="+page+"&keyword="+URLEncoder.encode(keyword, "UTF-8")+"&tag="+searchType+
					"&sort="+sortId+"&longitude="+cm.getLongitude()+"&latitude="+cm.getLatitude();
			
			String request = http.httpGet(AppParameters.getInstance().mainPageSearch(), urlString);
			Gson gson = new Gson();
			// Any exception leaves the result null, and the listener receives that null.
			mMearchantListBean = gson.fromJson(request, MearchantListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mMearchantListBean;
	}

	@Override
	protected void onPostExecute(MearchantListBean mMearchantListBean) {
		// This runs for every load even when the dialog was never shown; dismissing a dialog that
		// is not showing does nothing.
		mProgressDialog.dismiss();
		if (listener!=null) {
			listener.onSearchMerchant(mMearchantListBean, page);
		}
	}
	
	public void setOnSearchMerchantListener(OnSearchMerchantListener listener){
		this.listener = listener;
	}
}
