/*
 * Submits an edit of an existing delivery address to the newEditAddress endpoint and maps the
 * reply to a status string. The body posted is sendString, an array of [name, value] pairs in
 * which every value is written as a JSON string. The values are passed through esc so that quotes
 * and backslashes in the fields keep the text valid.
 */
package com.lannevia.service;

import android.content.Context;

import com.lannevia.base.AppParameters;
import com.lannevia.utils.HttpUtil;
import com.lannevia.utils.LogInfo;

import org.json.JSONObject;

public class ShopAddressXiuHttpService {
	private Context context;

	public ShopAddressXiuHttpService(Context context) {
		this.context = context;
	}

	/**
	 * 提交修改收货地址
	 * 
	 * @return 成功返回"0"，否则返回错误信息
	 */
	public String submitReview(String id, String name, String phone,
			String province, String city, String village, String address,
			String code, String tag, String detail_address, double longitude,
			double latitude, int sex) {
		String result = "";
		try {
			new LoginManager(context);
			JSONObject jObj = new JSONObject();

			jObj.put("name", name);
			// id must parse as an int; otherwise the NumberFormatException ends in "添加失败". The
			// parsed value is what goes into sendString, so "007" is sent as "7".
			int paseId = Integer.parseInt(id);
			jObj.put("id", id);
			jObj.put("phone", phone);
			jObj.put("province", province);
			jObj.put("city", city);
			jObj.put("village", village);
			jObj.put("address", address);
			jObj.put("code", code);
			jObj.put("tag", tag);
			jObj.put("detail_address", detail_address);
			jObj.put("longitude", longitude);
			jObj.put("latitude", latitude);
			jObj.put("sex", sex);
			// Numbers are quoted too: sex 1 becomes ["sex","1"] and longitude 121.5 becomes
			// ["longitude","121.5"].
			String sendString = "[" + "[\"name\",\"" + esc(name) + "\"],"
					+ "[\"id\",\"" + paseId + "\"]," + "[\"phone\",\"" + esc(phone)
					+ "\"]," + "[\"province\",\"" + esc(province) + "\"],"
					+ "[\"city\",\"" + esc(city) + "\"]," + "[\"village\",\""
					+ esc(village) + "\"]," + "[\"address\",\"" + esc(address) + "\"],"
					+ "[\"code\",\"" + esc(code) + "\"]," + "[\"tag\",\"" + esc(tag)
					+ "\"]," + "[\"detail_address\",\"" + esc(detail_address)
					+ "\"]," + "[\"longitude\",\"" + longitude + "\"],"
					+ "[\"latitude\",\"" + latitude + "\"],"
					+ "[\"sex\",\"" + sex + "\"]]";
			LogInfo.log(
					"wwn",
					detail_address + longitude + latitude + sex + "++++++"
							+ paseId);
			String url = AppParameters.getInstance().newEditAddress();
			result = HttpUtil.doPost(url, sendString);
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

	/**
	 * JSONObject.quote escapes the text and wraps it in quotes; the substring drops those two
	 * outer quotes, so a"b becomes a\"b, ready to sit inside quotes. A null argument becomes the
	 * text null.
	 */
	private static String esc(String s) {
		String q = JSONObject.quote(String.valueOf(s));
		return q.substring(1, q.length() - 1);
	}

}
