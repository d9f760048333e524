/*
 * Deletes one cart item on the server on a background thread while a progress dialog is shown. It
 * then reports the response together with the item and its group position, so the caller can
 * update the right row of its grouped list. The dialog is created in onPreExecute, which AsyncTask
 * runs before onPostExecute, so onPostExecute dismisses it without a null check.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lannevia.activitys.R;
import com.lannevia.beans.PublicResponse;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.service.ShopCarFromNetService;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.ToastShowUtil;

public class ShopCarGoodsDeleteTask extends AsyncTask<Void, Void, PublicResponse>{

	private Context context;
	private OnDeleteShopCarGoodsDataListener listener;
	private String userId;
	private ShopCarGoodsBean child;
	/**
	 * Index of the group that holds the item. It is passed unchanged to the callback.
	 */
	private int groupPosition;
	private Dialog mProgressDialog;
	
	public ShopCarGoodsDeleteTask(Context context, int groupPosition, String userId, ShopCarGoodsBean child){
		this.context = context;
		this.userId = userId;
		this.groupPosition = groupPosition;
		this.child = child;
	}
	
	@Override
	protected PublicResponse doInBackground(Void... params) {
		ShopCarFromNetService carFromNetService = new ShopCarFromNetService(context);
		// The cart entry id, shop id and goods id all come from the item, and the user id is the
		// only separate input. Here userId is the last argument, unlike in the count-changing
		// calls.
		PublicResponse publicResponse = carFromNetService.deleteShopCarGood(child.getId(), child.getShopsid(), child.getGoodsid(), userId);
		return publicResponse;
	}

	@Override
	protected void onPostExecute(PublicResponse result) {
		this.mProgressDialog.dismiss();
		if (listener != null) {
			listener.deleteShopCarGoodsData(result, child, groupPosition);
		}
	}
	
	@Override
	protected void onPreExecute() {
		this.mProgressDialog = new Dialog(context,R.style.theme_dialog_alert);
		this.mProgressDialog.setContentView(R.layout.window_layout);
		this.mProgressDialog.show();
		// With no network only a toast appears, after the dialog is dismissed. The delete is still
		// attempted.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			this.mProgressDialog.dismiss();
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}
	
	public interface OnDeleteShopCarGoodsDataListener{
		void deleteShopCarGoodsData(PublicResponse results, ShopCarGoodsBean child, int groupPosition);
	}
	
	public void setOnDeleteShopCarGoodsDataListener(OnDeleteShopCarGoodsDataListener listener){
		this.listener = listener;
	}
}
