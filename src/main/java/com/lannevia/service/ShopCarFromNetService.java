/*
 * Calls the shopping cart endpoints. Each method writes its arguments into a JSON-style array of
 * [name, value] string pairs, posts it with HttpUtil.doPost, and parses the reply with Gson into
 * ShopCarResponse or PublicResponse. Values go into the pair strings unescaped, so callers must
 * pass ids and numbers free of quotes and backslashes. Adding goods from outside the cart also
 * sends the longitude and latitude held by CommunityManager.
 */
package com.lannevia.service;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.PublicResponse;
import com.lannevia.beans.ShopCarResponse;
import com.lannevia.utils.HttpUtil;

import org.json.JSONObject;

public class ShopCarFromNetService {

	public ShopCarFromNetService(Context context) {
		this.context = context;
	}

	private Context context;
	private CommunityManager manager;
	/**
	 * Holds the last parsed cart reply. getShopCarListData returns this field, so a failed call
	 * returns the previous reply, or null if no call has succeeded yet.
	 */
	private ShopCarResponse shopCarResponse;

	public ShopCarResponse getShopCarListData(String uid, String shopsid) {

		try {
			JSONObject jObj = new JSONObject();
			jObj.put("uid", uid);
			String string = "";
			String resultString ="";
			// A null or empty shopsid sends only the uid pair, e.g. uid 5 gives [["uid","5"]];
			// otherwise the shopsid pair is placed before uid.
			if (shopsid == null || "".equals(shopsid)) {
				string = "[[\"uid\",\"" + uid + "\"]]";
			} else {
				jObj.put("shopsid", shopsid);
				string = "[[\"shopsid\",\"" + shopsid + "\"],[\"uid\",\""
						+ uid + "\"]]";
			}
			System.out.println("----获取购物车数据url-------->"
					+ AppParameters.getInstance().getShopCarList() + string);
			 resultString = HttpUtil.doPost(AppParameters
					.getInstance().getShopCarList(), string);
			System.out.println("----获取购物车数据result-------->"+resultString);
			Gson gson = new Gson();
			shopCarResponse = gson.fromJson(resultString,
					ShopCarResponse.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return shopCarResponse;
	}
	
	
	/**
	 * Returns null when posting or parsing throws.
	 */
	public PublicResponse deleteShopCarGood(String id,String shopsid,String goodsid,String uid) {

		PublicResponse result = null;
		try {
	
			String string = "[[\"id\",\"" + id + "\"],[\"shopsid\",\"" + shopsid + "\"],[\"uid\",\"" + uid
					+ "\"],[\"goodsid\",\"" + goodsid + "\"]]";
	
			System.out.println("----删除购物车数据url-------->"
					+ AppParameters.getInstance().getDeleteShopCar() + string);
			String reuslt = HttpUtil.doPost(AppParameters
					.getInstance().getDeleteShopCar(), string);
			System.out.println("----删除购物车数据result-------->"+reuslt);
			Gson gson = new Gson();
			result = gson.fromJson(reuslt,PublicResponse.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends id, shopsid, uid, goodsid and num in that order; num is quoted like the others, e.g.
	 * ["num","2"]. Returns null on failure.
	 */
	public PublicResponse jianShopCarGoodsNum(String id,String shopsid,String goodsid,String uid,int num) {

		PublicResponse result = null;
		try {
	
			String string = "[[\"id\",\"" + id + "\"],[\"shopsid\",\"" + shopsid + "\"],[\"uid\",\"" + uid
					+ "\"],[\"goodsid\",\"" + goodsid + "\"],[\"num\",\"" + num + "\"]]";
	
			System.out.println("----减少购物车数据url-------->"
					+ AppParameters.getInstance().getJianShopCarGoodsNum() + string);
			String reuslt = HttpUtil.doPost(AppParameters
					.getInstance().getJianShopCarGoodsNum(), string);
			System.out.println("----减少购物车数据result-------->"+reuslt);
			Gson gson = new Gson();
			result = gson.fromJson(reuslt,PublicResponse.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public PublicResponse jiaShopCarGoodsNum(String uid,String shopsid,String goodsid,int num) {
		// A new CommunityManager is created on each call, so the coordinates are read fresh every
		// time.
		manager = new CommunityManager(context);
		PublicResponse result = null;
		try {
	
			// Pair order is longitude, shopsid, uid, latitude, goodsid, num.
			String string = "[[\"longitude\",\"" + manager.getLongitude() + "\"],[\"shopsid\",\"" + shopsid + "\"],[\"uid\",\"" + uid
					+ "\"],[\"latitude\",\"" + manager.getLatitude() + "\"],[\"goodsid\",\"" + goodsid + "\"],[\"num\",\"" + num + "\"]]";
	
			System.out.println("----添加购物车数据url-------->"
					+ AppParameters.getInstance().getJianShopCarGoodsNum() + string);
			String reuslt = HttpUtil.doPost(AppParameters
					.getInstance().getJiaShopCarGoodsNum(), string);
			System.out.println("----添加购物车数据result-------->"+reuslt);
			Gson gson = new Gson();
			result = gson.fromJson(reuslt,PublicResponse.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Posts shopsid, uid, id, goodsid and num to the cart-page add endpoint, with no coordinates;
	 * returns null on failure.
	 */
	public PublicResponse jiaShopCarGoodsNumFormShopCar(String id,String uid,String shopsid,String goodsid,int num) {
		manager = new CommunityManager(context);
		PublicResponse result = null;
		try {
	
			String string = "[[\"shopsid\",\"" + shopsid + "\"],[\"uid\",\""
					+ uid + "\"],[\"id\",\"" + id + "\"],[\"goodsid\",\"" + goodsid + "\"],[\"num\",\"" +  num +"\"]]";
	
			System.out.println("----购物车+ url-------->"
					+ AppParameters.getInstance().getJiaShopCarGoodsNumFormShopCar() + string);
			String reuslt = HttpUtil.doPost(AppParameters
					.getInstance().getJiaShopCarGoodsNumFormShopCar(), string);
			System.out.println("----购物车+ result-------->"+reuslt);
			Gson gson = new Gson();
			result = gson.fromJson(reuslt,PublicResponse.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
