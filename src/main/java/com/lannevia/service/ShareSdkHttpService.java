/*
 * Reports a share event to the server. It builds one JSON object holding the user id, the share
 * fields and a goods array, then posts it as the form value parm to the newShareSdk endpoint.
 */
package com.lannevia.service;

import android.content.Context;

import com.lannevia.base.AppParameters;
import com.lannevia.model.Product;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareSdkHttpService {
	private Context context;

	public ShareSdkHttpService(Context context) {
		this.context = context;
	}

	/**
	 * Returns true whenever the post completes without throwing, whatever the server replies. Any
	 * exception, for example from a null productLists, is printed and yields false.
	 */
	public boolean submitShareSdk(int sharefrom, String orderid,
			String share_shopsid, String url, String content,
			List<Product> productLists) {

		try {
			LoginManager lm = new LoginManager(context);
			JSONObject jObj = new JSONObject();
			// Id rule: the login id, else the no-login id unless it is -1, else the
			// UnRegistManager uid.
			if (Constance.hasLogin(context)) {

				jObj.put("uid", lm.getLoginUserId());
			} else {
				String userId = "";
				if (lm.getNoLoginUserId() == -1) {
					UnRegistManager umanager = new UnRegistManager(context);
					userId = umanager.getUid();
				} else {
					userId = String.valueOf(lm.getNoLoginUserId());
				}
				jObj.put("uid", userId);
			}

			jObj.put("sharefrom", sharefrom);
			jObj.put("orderid", orderid);
			jObj.put("share_shopsid", share_shopsid);
			jObj.put("url", url);
			jObj.put("content", content);
			JSONArray jArray = new JSONArray();
			for (int i = 0; i < productLists.size(); i++) {
				Product p = productLists.get(i);

				JSONObject productObj = new JSONObject();
				productObj.put("share_goodsid", p.productId);
				productObj.put("imgurl", p.productImg);
				// Each product becomes a {share_goodsid, imgurl} object at the same index it had
				// in the list.
				jArray.put(i, productObj);
			}
			jObj.put("goods", jArray);

			String result = HttpUtil.doPost(AppParameters.getInstance()
					.newShareSdk(), "parm", jObj.toString());
			System.out.println("newShareSdk:"+result);
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

}
