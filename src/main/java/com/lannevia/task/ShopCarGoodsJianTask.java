/*
 * Calls jianShopCarGoodsNum for an item in the cart on a background thread, with no progress
 * dialog. It reports the response, the item and its group position to the listener. The entry id,
 * shop id and goods id come from the item, while the user id and count are constructor inputs.
 */
package com.lannevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lannevia.activitys.R;
import com.lannevia.beans.PublicResponse;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.service.ShopCarFromNetService;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.ToastShowUtil;

public class ShopCarGoodsJianTask extends AsyncTask<Void, Void, PublicResponse>{

	private Context context;
	private OnJianShopCarGoodsDataListener listener;
	private String userId;
	private ShopCarGoodsBean child;
	private int groupPosition;
	/**
	 * The count is passed to the service unchecked.
	 */
	private int num;
	
	public ShopCarGoodsJianTask(Context context, int groupPosition, String userId, ShopCarGoodsBean child, int num){
		this.context = context;
		this.userId = userId;
		this.num = num;
		this.child = child;
		this.groupPosition = groupPosition;
	}
	
	@Override
	protected PublicResponse doInBackground(Void... params) {
		ShopCarFromNetService carFromNetService = new ShopCarFromNetService(context);
		// Here userId comes after the goods id and before the count. In the two jia calls it comes
		// first or second instead.
		PublicResponse publicResponse = carFromNetService.jianShopCarGoodsNum(child.getId(),
				child.getShopsid(), child.getGoodsid(), userId, num);
		
		return publicResponse;
	}

	@Override
	protected void onPostExecute(PublicResponse result) {
		if (listener != null) {
			listener.jianShopCarGoodsData(result, child, groupPosition);
		}
	}
	
	@Override
	protected void onPreExecute() {
		// Offline, only a toast is shown; the request is still made.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}
	
	public interface OnJianShopCarGoodsDataListener{
		void jianShopCarGoodsData(PublicResponse results, ShopCarGoodsBean child, int groupPosition);
	}
	
	public void setOnJianShopCarGoodsDataListener(OnJianShopCarGoodsDataListener listener){
		this.listener = listener;
	}
}
