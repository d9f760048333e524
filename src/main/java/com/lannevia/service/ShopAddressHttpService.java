/*
 * Sends a new delivery address for the current user to the newAddAdress endpoint, as a JSON object
 * in the form value parm, and turns the reply into a status string.
 */
package com.lannevia.service;

import android.content.Context;

import com.lannevia.base.AppParameters;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.LogInfo;

import org.json.JSONObject;

public class ShopAddressHttpService {
	private Context context;

	public ShopAddressHttpService(Context context) {
		this.context = context;
	}

	/**
	 * 提交新增收货地址
	 * 
	 * @return 成功返回"0"，否则返回错误信息
	 */
	public String submitReview(int type, String name, String phone,
			String province, String city, String village, String address,
			String code, String tag, double longitude, double latitude,
			int sex, String detail_address) {
		// The result is "0" when the reply's res is 0 and the reply's msg otherwise. It is "添加失败"
		// when building, posting or parsing throws, for example when the reply is not JSON or has
		// no res.
		String result = "";
		try {
			LoginManager lm = new LoginManager(context);
			JSONObject jObj = new JSONObject();
			// The uid is taken from the login state, not from a parameter; it follows the same
			// login, no-login, UnRegistManager order used elsewhere.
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

			jObj.put("name", name);
			jObj.put("phone", phone);
			jObj.put("province", province);
			jObj.put("city", city);
			jObj.put("village", village);
			jObj.put("address", address);
			jObj.put("code", code);
			jObj.put("tag", tag);
			jObj.put("longitude", longitude);
			jObj.put("latitude", latitude);
			jObj.put("sex", sex);
			jObj.put("detail_address", detail_address);

			LogInfo.log("wwn", "jObj.toString()" + jObj.toString());
			String url = AppParameters.getInstance().newAddAdress();
			result = HttpUtil.doPost(url, "parm", jObj.toString());
			// The reply must be a JSON object with an integer res; msg is read only when res is
			// nonzero.
			JSONObject jsonObj = new JSONObject(result);
			int res = jsonObj.getInt("res");
			if (res == 0) {
				result = "0";
			} else {
				result = jsonObj.getString("msg");
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = "添加失败";

		}
		return result;
	}

}
