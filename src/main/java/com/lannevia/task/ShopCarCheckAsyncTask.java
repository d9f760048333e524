/*
 * Checks a shop's cart items with the server through SubmitOrderHttpService on a background
 * thread, behind a progress dialog that cannot be cancelled. The response and the same products
 * list that was passed in go to the listener, so the caller can match the answer against what it
 * sent.
 */
package com.lannevia.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lannevia.activitys.R;
import com.lannevia.beans.PublicResponse;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.service.SubmitOrderHttpService;
import com.lannevia.utils.HttpTools;
import com.lannevia.utils.ToastShowUtil;

import java.util.List;

public class ShopCarCheckAsyncTask extends AsyncTask<Void, Void, PublicResponse> {

	private Context context;
	private List<ShopCarGoodsBean> products;
	private Dialog mProgressDialog;
	private OnShopCarCheckListener listener;
	private String shopId;
	public interface OnShopCarCheckListener{
		public void onShopCarCheck(PublicResponse publicResponse,List<ShopCarGoodsBean> products);
	}
	
	 public ShopCarCheckAsyncTask(Context context, List<ShopCarGoodsBean> products,String shopId) {
	        this.products = products;
	        this.shopId = shopId;
	        this.context = context;
	    }

	@Override
	protected void onPreExecute() {
			super.onPreExecute();
			this.mProgressDialog = new Dialog(context,
					R.style.theme_dialog_alert);
			this.mProgressDialog.setContentView(R.layout.window_layout);
			// Touches outside the dialog do not close it. It stays up until onPostExecute or the
			// offline branch dismisses it.
			this.mProgressDialog.setCanceledOnTouchOutside(false);
			this.mProgressDialog.show();
			// This task checks the network with the context itself, where most of the other tasks
			// use the application context.
			if (!HttpTools.checkNetwork(this.context)) {
				this.mProgressDialog.dismiss();
				ToastShowUtil.showToast(context,
						"非常抱歉，您尚未链接网络!");
			}
	}
	
	@Override
	protected PublicResponse doInBackground(Void... params) {
		SubmitOrderHttpService sohs = new SubmitOrderHttpService(context);
		// Whatever shopCarCheckNew returns, including null, goes straight to the listener. This
		// method catches no exceptions itself.
		PublicResponse publicResponse = sohs.shopCarCheckNew(shopId,products);
        return publicResponse;
	}
	
	@Override
	protected void onPostExecute(PublicResponse publicResponse) {
        // The offline branch may already have dismissed the dialog, so it is only dismissed while
        // still showing.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
        if(listener != null){
        	listener.onShopCarCheck(publicResponse,products);
        }
	}


	public void setOnShopCarCheckListener(OnShopCarCheckListener listener) {
		this.listener = listener;
	}
}
