/*
 * Builds order and cart-check requests from the current user id, the delivery details held in the
 * MyInfoData singleton and a list of cart goods, posts them with HttpUtil and parses the reply
 * with Gson. The methods come in pairs: one takes Product lists and the other takes
 * ShopCarGoodsBean lists, and both build the same JSON shape with a "detail" array. The breakfast
 * order instead sends the values as form pairs. The two order replies are also kept in the fields
 * mOrderBean and mBreakfastOrderBean, which each call overwrites. Exceptions are caught and
 * printed rather than thrown.
 */
package com.lannevia.service;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevia.base.AppParameters;
import com.lannevia.beans.BreakfastOrderBean;
import com.lannevia.beans.MyInfoData;
import com.lannevia.beans.OrderBean;
import com.lannevia.beans.PublicResponse;
import com.lannevia.beans.ShopCarCheckResponse;
import com.lannevia.beans.ShopCarGoodsBean;
import com.lannevia.model.Product;
import com.lannevia.utils.Constance;
import com.lannevia.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitOrderHttpService {
	
	
	/**
	 * Used to build LoginManager and UnRegistManager and by Constance.hasLogin, so every call
	 * reads the login state at the moment it runs.
	 */
	private Context context;
	public SubmitOrderHttpService(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Written by both submitOrder and submitOrderNew and set back to null near the start of each,
	 * so it holds only the latest reply.
	 */
	OrderBean mOrderBean;
	/**
	 * Set to null at the start of submitBreakfastOrder and then replaced by the parsed reply.
	 */
	BreakfastOrderBean mBreakfastOrderBean;
	
	/**
	 * 提交订单
	 */
	public OrderBean submitOrder(int type,List<Product> products,int remind,
			String total,String freightPrice, 
			String kimsVolumeIds,String kimsVolumePrice,
			String actualPrice,String longitude,String latitude){
		try{
			LoginManager lm = new LoginManager(context);
			MyInfoData myInfoData=MyInfoData.getInstance();
			JSONObject jObj = new JSONObject();
			
			mOrderBean = null;
			// The uid is chosen in order: the logged-in user id, then the no-login id, and if that
			// is -1 the uid saved by UnRegistManager. When nothing was saved there, getUid returns
			// "" and that empty string is sent.
			if (Constance.hasLogin(context)){
				jObj.put("uid", lm.getLoginUserId());
			}
			else {
				String userId;
				
				if(lm.getNoLoginUserId()==-1)
				{
					UnRegistManager umanager = new UnRegistManager(context);
					userId = umanager.getUid();
				}
				else
				{
					// Both no-login branches here put a String, so in the no-login case the uid
					// always goes out as a JSON string.
					userId =String.valueOf(lm.getNoLoginUserId());
				}
				jObj.put("uid", userId);
			}
			// The nickname is sent even when no user is logged in.
			jObj.put("username", lm.getNickName());
			
			// These delivery fields are read from the singleton at call time, so they must be
			// filled in before this method is called.
			jObj.put("shopsid", myInfoData.getShopsid());
			jObj.put("linkman", myInfoData.getLinkman());
			jObj.put("address", myInfoData.getAddress());
			jObj.put("code", myInfoData.getCode());
			jObj.put("longitude", longitude);
			jObj.put("latitude", latitude);
			jObj.put("reid",myInfoData.getReid());
			jObj.put("phone", myInfoData.getPhone());
			jObj.put("intag", myInfoData.getIntag());
			jObj.put("payment", myInfoData.getPayment());
			jObj.put("distri", myInfoData.getDistri());
			jObj.put("content", myInfoData.getContent());
			// The remind argument is passed through unchanged as ignore_warning.
			jObj.put("ignore_warning", remind); 
			// The keys and the parameter names cross over: "total" carries actualPrice and
			// "goods_total_price" carries total.
			jObj.put("total", actualPrice);
			jObj.put("goods_total_price", total);
			jObj.put("user_coupon_ids", kimsVolumeIds);
			jObj.put("coupon_total_price", kimsVolumePrice);
			jObj.put("freight_total_price", freightPrice);
			JSONArray jArray = new JSONArray();
			// Builds one detail entry per product and puts it at index i, so the array keeps the
			// list's order.
			for(int i = 0; i < products.size(); i++){
				Product product = products.get(i);
				JSONObject productObj = new JSONObject();
				productObj.put("goodsid", product.productId);
				productObj.put("name", product.productName);
				productObj.put("price", product.productPrice);
				productObj.put("num", product.productCount);
				productObj.put("is_special", product.is_special);
				// special_num repeats the ordered count instead of using a separate field.
				productObj.put("special_num", product.productCount);
				productObj.put("special_price", product.special_price);
				jArray.put(i, productObj);
			}
			jObj.put("detail", jArray);
			
			System.out.println("----提交订单-------->"+jObj.toString());
			
			String postUrl = AppParameters.getInstance().newSubmitOrder();
			// The whole JSON text is sent as the value of a single form field named "parm".
			String result=HttpUtil.doPost(postUrl, "parm", jObj.toString());
			
			System.out.println("----提交订单result-------->"+result);
			
			Gson gson=new Gson();
			// Gson gives null for a null reply body. Any exception is printed and the method
			// returns null.
			mOrderBean=gson.fromJson(result, OrderBean.class);
			
			if(mOrderBean==null){
				return mOrderBean;
			}else{
				return mOrderBean;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return mOrderBean;
	}
	

	/**
	 * 提交订单(新结构)
	 */
	public OrderBean submitOrderNew(int type,List<ShopCarGoodsBean> products,int remind,
			String total,String freightPrice, 
			String kimsVolumeIds,String kimsVolumePrice,
			String actualPrice,String longitude,String latitude){
		try{
			LoginManager lm = new LoginManager(context);
			MyInfoData myInfoData=MyInfoData.getInstance();
			JSONObject jObj = new JSONObject();
			
			mOrderBean = null;
			// Uses the same uid rules as submitOrder.
			if (Constance.hasLogin(context)){
				jObj.put("uid", lm.getLoginUserId());
			}
			else {
				if(lm.getNoLoginUserId()==-1)
				{
					UnRegistManager umanager = new UnRegistManager(context);
					String userId = umanager.getUid();
					jObj.put("uid", userId);
				}
				else
				{
					// Unlike submitOrder, this branch puts the no-login id itself rather than its
					// String form.
					jObj.put("uid", lm.getNoLoginUserId());
				}
			}
			
			jObj.put("username", lm.getNickName());
			
			jObj.put("shopsid", myInfoData.getShopsid());
			jObj.put("linkman", myInfoData.getLinkman());
			jObj.put("address", myInfoData.getAddress());
			jObj.put("code", myInfoData.getCode());
			jObj.put("longitude", longitude);
			jObj.put("latitude", latitude);
			jObj.put("reid",myInfoData.getReid());
			jObj.put("phone", myInfoData.getPhone());
			jObj.put("intag", myInfoData.getIntag());
			jObj.put("payment", myInfoData.getPayment());
			jObj.put("distri", myInfoData.getDistri());
			jObj.put("content", myInfoData.getContent());
			jObj.put("ignore_warning", remind); 
			jObj.put("total", actualPrice);
			jObj.put("goods_total_price", total);
			jObj.put("user_coupon_ids", kimsVolumeIds);
			jObj.put("coupon_total_price", kimsVolumePrice);
			jObj.put("freight_total_price", freightPrice);
			JSONArray jArray = new JSONArray();
			for(int i = 0; i < products.size(); i++){
				ShopCarGoodsBean product = products.get(i);
				JSONObject productObj = new JSONObject();
				productObj.put("goodsid", product.getGoodsid());
				productObj.put("name", product.getGoods());
				productObj.put("price", product.getGoodsprice());
				productObj.put("num", product.getNum());
				productObj.put("is_special", product.getIs_special());
				productObj.put("special_num", product.getNum());
				// special_price takes the same getGoodsprice value that is used for price.
				productObj.put("special_price", product.getGoodsprice());
				jArray.put(i, productObj);
			}
			jObj.put("detail", jArray);
			
			System.out.println("----提交订单-------->"+jObj.toString());
			
			// Posts to the same endpoint as submitOrder, so the server receives the same shape
			// from either cart model.
			String postUrl = AppParameters.getInstance().newSubmitOrder();
			String result=HttpUtil.doPost(postUrl, "parm", jObj.toString());
			
			System.out.println("----提交订单result-------->"+result);
			
			Gson gson=new Gson();
			mOrderBean=gson.fromJson(result, OrderBean.class);
			
			if(mOrderBean==null){
				return mOrderBean;
			}else{
				return mOrderBean;
			}
		

		}catch(Exception e){
			e.printStackTrace();
		}
		return mOrderBean;
	}
	
	
	/**
	 * 提交早餐订单
	 * @param type
	 * @param dispatchingMode 配送方式
	 * @param consigneeName 收货人姓名
	 * @param mobile 手机号
	 * @param address 地址
	 * @param leaveMessage 留言
	 * @param papaymentMode  支付方式
	 * @param reserveType 预订类型
	 * @param taketheirSite 订单的取货地址id
	 * @param goodsInfo 商品的预约信息
	 * @param goodsTotal 商品总价
	 * @param couponIds 优惠券ids
	 * @param couponTotalPrice 优惠券总价格
	 * @param freightTotalPrice 物流总价格
	 * @param actualTotal 实际支付的总价格
	 * @return 返回一个 {@link BreakfastOrderBean}  解析出来的早餐订单信息
	 */
	public BreakfastOrderBean submitBreakfastOrder( int type, String dispatchingMode, String consigneeName,
			String mobile, String address, String leaveMessage, String papaymentMode,String reserveType, 
			String taketheirSite, String goodsInfo, String goodsTotal,String couponIds, 
			String couponTotalPrice, String freightTotalPrice,String actualTotal) {
		// Sends form pairs rather than a JSON "parm" string. On any exception it returns null.
		mBreakfastOrderBean = null;
		try {
			LoginManager lm = new LoginManager(context);
			

			
			String httpUrl=AppParameters.getInstance().submitBreakfastOrder();
			ArrayList<BasicNameValuePair> parameters=new ArrayList<BasicNameValuePair>();
			
			// The type argument is sent as a decimal string, for example 2 becomes "2".
			parameters.add(new BasicNameValuePair("login_type", String.valueOf(type)));
			
			if (Constance.hasLogin(context)){
			parameters.add(new BasicNameValuePair("uid", String.valueOf(lm.getLoginUserId())));
			}
			else 
			{
				// A no-login id of -1 falls back to the uid saved by UnRegistManager.
				parameters.add(new BasicNameValuePair("uid", lm.getNoLoginUserId() == -1 ? new UnRegistManager(context).getUid() : String.valueOf(lm.getNoLoginUserId())));
			}
			
			parameters.add(new BasicNameValuePair("dis_type", dispatchingMode));
			parameters.add(new BasicNameValuePair("linkman", consigneeName));
			parameters.add(new BasicNameValuePair("phone", mobile));
			parameters.add(new BasicNameValuePair("address", address));
			parameters.add(new BasicNameValuePair("order_msg", leaveMessage));
			parameters.add(new BasicNameValuePair("payment_type", papaymentMode));
			parameters.add(new BasicNameValuePair("sub_goods_day_type", reserveType));
			parameters.add(new BasicNameValuePair("gtp_id", taketheirSite));
			parameters.add(new BasicNameValuePair("total", actualTotal));
			// goodsInfo is passed through as one ready-made string; this method does not build the
			// per-goods list.
			parameters.add(new BasicNameValuePair("cart_goods_list", goodsInfo));
			parameters.add(new BasicNameValuePair("goods_total_price", goodsTotal));
			parameters.add(new BasicNameValuePair("user_coupon_ids", couponIds));
			parameters.add(new BasicNameValuePair("coupon_total_price", couponTotalPrice));
			parameters.add(new BasicNameValuePair("freight_total_price", freightTotalPrice));
			
			// getInfoByPost receives the pair list directly, unlike the JSON "parm" path used by
			// the other methods.
			String result=HttpUtil.getInfoByPost(httpUrl, parameters);
			
			System.out.println(result);
			Gson gson=new Gson();
			mBreakfastOrderBean=gson.fromJson(result, BreakfastOrderBean.class);

			return mBreakfastOrderBean;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mBreakfastOrderBean;
	}
	
	
	/**
	 * Asks the server to check a Product cart for one shop. The uid is taken from the first
	 * product, so for an empty list the uid key is left out and "detail" is sent as an empty
	 * array.
	 */
	public ShopCarCheckResponse shopCarCheck(String shopId,List<Product> products) {

		try {
			JSONObject jObj = new JSONObject();
			jObj.put("shopsid", shopId);
			if(products!=null&&products.size()>0)
			{
				jObj.put("uid", products.get(0).userId);
			}
			
			JSONArray jArray = new JSONArray();
			for (int i = 0; i < products.size(); i++) {
				Product product = products.get(i);
				JSONObject productObj = new JSONObject();
				productObj.put("goodsid", product.productId);
				productObj.put("name", product.productName);
				productObj.put("price", product.productPrice);
				productObj.put("num", product.productCount);
				productObj.put("is_special", product.is_special);
				productObj.put("special_num", product.productCount);
				productObj.put("special_price", product.special_price);
				jArray.put(i, productObj);
			}
			jObj.put("detail", jArray);
			System.out.println("------detail------>"+jObj.toString());

			// shopCarCheck and shopCarCheckNew post to this same URL; only the Gson target type
			// differs.
			String postUrl = AppParameters.getInstance().shopCarCheck(); 
			String result=HttpUtil.doPost(postUrl, "parm", jObj.toString());

			Gson gson=new Gson();
			// A null reply body makes Gson return null, which is then passed back to the caller.
			ShopCarCheckResponse response=gson.fromJson(result, ShopCarCheckResponse.class);
			return response;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 购物车校验(新结构)
	 */
	public PublicResponse shopCarCheckNew(String shopId,List<ShopCarGoodsBean> products) {

		try {
			JSONObject jObj = new JSONObject();
			jObj.put("shopsid", shopId);
			if(products!=null&&products.size()>0)
			{
				// The uid is read from the first cart item, so the method relies on every item
				// belonging to the same user.
				jObj.put("uid", products.get(0).getUserId());
			}
			
			JSONArray jArray = new JSONArray();
			for (int i = 0; i < products.size(); i++) {
				ShopCarGoodsBean product = products.get(i);
				JSONObject productObj = new JSONObject();
				productObj.put("goodsid", product.getGoodsid());
				productObj.put("name", product.getGoods());
				productObj.put("price", product.getGoodsprice());
				productObj.put("num", product.getNum());
				productObj.put("is_special", product.getIs_special());
				productObj.put("special_num", product.getNum());
				productObj.put("special_price", product.getGoodsprice());
				jArray.put(i, productObj);
			}
			jObj.put("detail", jArray);
			System.out.println("------detail------>"+jObj.toString());

			String postUrl = AppParameters.getInstance().shopCarCheck(); 
			String result=HttpUtil.doPost(postUrl, "parm", jObj.toString());

			Gson gson=new Gson();
			// The reply is parsed into PublicResponse rather than ShopCarCheckResponse.
			PublicResponse response=gson.fromJson(result, PublicResponse.class);
			return response;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
