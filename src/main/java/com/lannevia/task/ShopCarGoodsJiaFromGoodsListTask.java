/*
 * Calls jiaShopCarGoodsNum for one goods item on a background thread, with no progress dialog, and
 * passes the response and the item to the listener. Unlike ShopCarGoodsJiaTask, it sends no cart
 * entry id and reports no group position. It sends only the user, shop, goods and count.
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

public class ShopCarGoodsJiaFromGoodsListTask extends AsyncTask<Void, Void, PublicResponse>{

	private Context context;
	private OnJiaShopCarGoodsDataFormGoodsListListener listener;
	private String userId;
	private ShopCarGoodsBean child;
	/**
	 * The count is sent to the service as given; nothing here checks its range.
	 */
	private int num;
	
	public ShopCarGoodsJiaFromGoodsListTask(Context context, String userId, ShopCarGoodsBean child, int num){
		this.context = context;
		this.userId = userId;
		this.num = num;
		this.child = child;
	}
	
	@Override
	protected PublicResponse doInBackground(Void... params) {
		ShopCarFromNetService carFromNetService = new ShopCarFromNetService(context);
		// The argument order is userId, shop id, goods id, count. The response, null or not,
		// reaches the listener unchanged.
		PublicResponse publicResponse = carFromNetService.jiaShopCarGoodsNum(
				userId, child.getShopsid(), child.getGoodsid(), num);
		
		return publicResponse;
	}

	@Override
	protected void onPostExecute(PublicResponse result) {
		if (listener != null) {
			listener.jiaShopCarGoodsFromGoodsListData(result, child);
		}
	}
	
	@Override
	protected void onPreExecute() {
		// With no network only a toast is shown. The request is still attempted and the listener
		// still gets whatever comes back.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}
	
	public interface OnJiaShopCarGoodsDataFormGoodsListListener{
		void jiaShopCarGoodsFromGoodsListData(PublicResponse results, ShopCarGoodsBean child);
	}
	
	public void setOnJiaShopCarGoodsDataFormGoodsListListener(OnJiaShopCarGoodsDataFormGoodsListListener listener){
		this.listener = listener;
	}
}
