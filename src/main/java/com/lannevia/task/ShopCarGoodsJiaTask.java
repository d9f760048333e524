/*
 * Calls jiaShopCarGoodsNumFormShopCar for an item shown in the cart on a background thread, with
 * no progress dialog. It returns the response, the item and the item's group position to the
 * listener. The cart entry id is passed in separately rather than read from the item, and it goes
 * first in the service call.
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

public class ShopCarGoodsJiaTask extends AsyncTask<Void, Void, PublicResponse>{

	private Context context;
	private OnJiaShopCarGoodsDataListener listener;
	private String userId;
	private ShopCarGoodsBean child;
	private int groupPosition;
	private int num;
	/**
	 * This cart entry id is sent to the service as given and is never compared with child.getId().
	 */
	private String id;
	
	public ShopCarGoodsJiaTask(Context context, int groupPosition, String userId, ShopCarGoodsBean child, int num, String id){
		this.context = context;
		this.userId = userId;
		this.num = num;
		this.child = child;
		this.groupPosition = groupPosition;
		this.id = id;
	}
	
	@Override
	protected PublicResponse doInBackground(Void... params) {
		ShopCarFromNetService carFromNetService = new ShopCarFromNetService(context);
		// The argument order is id, userId, shop id, goods id, count. No exception is caught here,
		// and the returned value, null or not, goes to the listener.
		PublicResponse publicResponse = carFromNetService.jiaShopCarGoodsNumFormShopCar(id,
				userId, child.getShopsid(), child.getGoodsid(), num);
		
		return publicResponse;
	}

	@Override
	protected void onPostExecute(PublicResponse result) {
		if (listener != null) {
			listener.jiaShopCarGoodsData(result, child, groupPosition);
		}
	}
	
	@Override
	protected void onPreExecute() {
		// Offline, only a toast is shown; the task still runs and calls back.
		if (!HttpTools.checkNetwork(context.getApplicationContext())) {
			ToastShowUtil.showToast(context, context.getResources().getString(R.string.net_error));
		}
	}
	
	public interface OnJiaShopCarGoodsDataListener{
		void jiaShopCarGoodsData(PublicResponse results, ShopCarGoodsBean child, int groupPosition);
	}
	
	public void setOnJiaShopCarGoodsDataListener(OnJiaShopCarGoodsDataListener listener){
		this.listener = listener;
	}
}
