/*
 * Loads a user's cart for a shop through ShopCarFromNetService on a background thread behind a
 * progress dialog. It then hands the whole ShopCarResponse to the listener. onPreExecute creates
 * the dialog that onPostExecute later dismisses. Because AsyncTask always runs these two steps in
 * that order, the dismiss needs no null check.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lannevia.activitys.R;
import com.lannevia.beans.ShopCarResponse;
import com.lannevia.service.CommunityManager;
import com.lannevia.service.ShopCarFromNetService;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.ToastShowUtil;

/**
 * @决策:购物车列表数据异步
 */
public class ShopCarListDataFromNetTask extends AsyncTask<Void, Void, ShopCarResponse>{

	private Context context;
	private OnShopCarGoodsDataListener listener;
	private CommunityManager cm;
	private String userId;
	/**
	 * Sent with userId to getShopCarListData.
	 */
	private String shopsId;
	private Dialog mProgressDialog;
	
	public ShopCarListDataFromNetTask(Context context, String userId, String shopsId){
		this.context = context;
		this.userId = userId;
		this.shopsId = shopsId;
	}
	
	@Override
	protected ShopCarResponse doInBackground(Void... params) {
		ShopCarFromNetService carFromNetService = new ShopCarFromNetService(context);
		// The response, null or not, goes to the listener unchanged. This task catches no
		// exceptions.
		ShopCarResponse carResponse = carFromNetService.getShopCarListData(userId, shopsId);
		
		return carResponse;
	}

	@Override
	protected void onPostExecute(ShopCarResponse result) {
		this.mProgressDialog.dismiss();
		if (listener != null) {
			listener.getShopCarGoodsData(result);
		}
	}
	
	@Override
	protected void onPreExecute() {
		this.mProgressDialog = new Dialog(context,R.style.theme_dialog_alert);
		this.mProgressDialog.setContentView(R.layout.window_layout);
		this.mProgressDialog.show();
		// A failed network check dismisses the dialog and shows a toast, but the load still runs.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			this.mProgressDialog.dismiss();
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}
	
	public interface OnShopCarGoodsDataListener{
		void getShopCarGoodsData(ShopCarResponse results);
	}
	
	public void setOnShopCarGoodsDataListener(OnShopCarGoodsDataListener listener){
		this.listener = listener;
	}
}
