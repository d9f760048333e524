/*
 * Fetches one page of a shop's comments from the comment-list endpoint on a background thread,
 * with no progress dialog, and parses the reply with Gson. The parsed list, or null on any
 * failure, goes to the listener together with the page number, so the caller knows which page
 * arrived.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lannevia.activitys.R;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.CommodityCommentListBean;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.QHttpClient;
import com.lannevia.utils.ToastShowUtil;

public class ShopCommentAsyncTask extends AsyncTask<Void, Void, CommodityCommentListBean>{
	
	private Context context;
	private String shopId;
	private int page;
	private OnShopCommentListener listener;
	
	public interface OnShopCommentListener{
		/**
		 * currentPage is the loadDataType value the task was constructed with.
		 */
		void shopComment(CommodityCommentListBean commentListBean, int currentPage);
	}
	
	public ShopCommentAsyncTask(Context context, String shopId, int loadDataType){
		this.context = context;
		this.shopId = shopId;
		// loadDataType is used directly as the page number.
		this.page = loadDataType;
	}

	@Override
	protected void onPreExecute() {
		// With no network only a toast appears; the request is still attempted.
		if (!HttpTools.checkNetwork(context)) {
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}
	
	@Override
	protected CommodityCommentListBean doInBackground(Void... params) {
		QHttpClient http = new QHttpClient();
		CommodityCommentListBean mPingLunListBean = null;
		// Neither value is encoded. A shop id of "12" and page 3 give "shopsid=12&p=3".
		String urlString= "shopsid="+shopId+"&p="+page;
		String request;
		try {
			request = http.httpGet(AppParameters.getInstance().url_getPinglunList(), urlString);
			Gson gson = new Gson();
			mPingLunListBean = gson.fromJson(request, CommodityCommentListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPingLunListBean;
	}

	@Override
	protected void onPostExecute(CommodityCommentListBean commentListBean) {
		if (listener != null) {
			listener.shopComment(commentListBean, page);
		}
	}
	
	public void setOnShopCommentListener(OnShopCommentListener listener){
		this.listener = listener;
	}
}
