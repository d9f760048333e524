/*
 * Runs a commodity search on a background thread and passes the parsed list to a registered
 * listener. onPreExecute shows a progress dialog and checks the network. doInBackground builds the
 * query, taking coordinates from CommunityManager, and parses the JSON reply with Gson.
 * onPostExecute dismisses the dialog and calls back with the page value. A listener set after the
 * task has finished is never called.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.CommodityListBean;
import com.lannevia.service.CommunityManager;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;

import java.net.URLEncoder;

public class SearchCommodityAsyncTask extends AsyncTask<Void, Void, CommodityListBean>{
	
	private Context context;
	private Dialog mProgressDialog;
	private String userId;
	private String addressId;
	private String typeId;
	private String sortId;
	private String searchType;
	private int page;
	private String keyword;
	private CommunityManager cm;
	private OnSearchCommodityListener listener;
	
	public interface OnSearchCommodityListener{
		/**
		 * Receives null when the request or parsing failed; the int is the page value the task was
		 * built with.
		 */
		void onSearchCommodity(CommodityListBean mCommodityListBean, int tempLoadDataType);
	}
	
	public SearchCommodityAsyncTask(Context context, String userId, String addressId, String typeId, String sortId, String searchType, String keyWord, int loadDataType){
		this.context = context;
		this.userId = userId;
		this.searchType = searchType;
		this.addressId = addressId;
		this.typeId = typeId;
		this.sortId = sortId;
		// loadDataType is stored as the page. It is sent as p and echoed back to the listener
		// unchanged, so 2 gives "&p=2" and a callback with 2.
		this.page = loadDataType;
		this.keyword = keyWord;
		
		cm = new CommunityManager(context);
	}

	@Override
	protected void onPreExecute() {
		this.mProgressDialog = new Dialog(context,R.style.theme_dialog_alert);
		this.mProgressDialog.setContentView(R.layout.window_layout);
		this.mProgressDialog.show();
		// A failed network check only dismisses the dialog and shows a toast. The task is not
		// cancelled, so doInBackground still runs and the listener still fires.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			this.mProgressDialog.dismiss();
			Toast.makeText(context.getApplicationContext(), "非常抱歉，您尚未链接网络!", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected CommodityListBean doInBackground(Void... params) {
		CommodityListBean mCommodityListBean = null;
		QHttpClient http = new QHttpClient();
		try {
			// Only keyword is URL-encoded; the other values are concatenated as they are. A null
			// keyword makes URLEncoder.encode throw, and the catch below turns that into a null
			// result.
			String urlString = "communityid="+this.addressId+"&typeid="+this.typeId+"&uid="+this.userId+
					"&p="+String.valueOf(this.page)+"&keyword="+URLEncoder.encode(keyword, "UTF-8")+"&tag="+this.searchType+
					"&sort="+this.sortId+"&longitude="+cm.getLongitude()+"&latitude="+cm.getLatitude();
			
			String request = http.httpGet(AppParameters.getInstance().mainPageSearch(), urlString);
			System.out.println("--------商品查询------->"+request);
			Gson gson = new Gson();
			// Any failure in building, sending or parsing leaves the bean null, and the listener
			// receives that null.
			mCommodityListBean = gson.fromJson(request, CommodityListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mCommodityListBean;
	}

	
	@Override
	protected void onPostExecute(CommodityListBean mCommodityListBean) {
		this.mProgressDialog.dismiss();
		if (listener!=null) {
			this.listener.onSearchCommodity(mCommodityListBean, page);
		}
	}
	
	public void setOnSearchCommodityListener(OnSearchCommodityListener listener){
		this.listener = listener;
	}
}
