/*
 * Gathers the options for a package booking: active activities, a free-freight threshold, a hint
 * message, delivery frequency choices, delivery time strings, and the cart grouped by time window
 * through PackageBookingRankCar. Values are held as given, with no parsing. freight_price stays a
 * string here, unlike the double of the same name in ShopCarShopBean.
 */
package com.lannevia.beans;

import java.util.List;

public class PackageBookingRankData {
	private List<String> activity;                      //参与的活动
	private String freight_price;                       //免配送费满
	private String sub_dis_msg;                                 //提示文字
	/**
	 * Frequency choices are full objects, while the delivery times in the next field are bare
	 * strings.
	 */
	private List<PackageBookingRankDay> sub_day_type;                    //配送频次
	private List<String> sub_delivery_time;                  //配送时间
	private PackageBookingRankCar cart_list ;     //购物车列表

	public String getFreight_price() {
		return freight_price;
	}
	public void setFreight_price(String freight_price) {
		this.freight_price = freight_price;
	}
	public String getSub_dis_msg() {
		return sub_dis_msg;
	}
	public void setSub_dis_msg(String sub_dis_msg) {
		this.sub_dis_msg = sub_dis_msg;
	}
	public List<PackageBookingRankDay> getSub_day_type() {
		return sub_day_type;
	}
	public void setSub_day_type(List<PackageBookingRankDay> sub_day_type) {
		this.sub_day_type = sub_day_type;
	}
	public List<String> getSub_delivery_time() {
		return sub_delivery_time;
	}
	public void setSub_delivery_time(List<String> sub_delivery_time) {
		this.sub_delivery_time = sub_delivery_time;
	}
	public PackageBookingRankCar getCart_list() {
		return cart_list;
	}
	public void setCart_list(PackageBookingRankCar cart_list) {
		this.cart_list = cart_list;
	}
	public List<String> getActivity() {
		return activity;
	}
	public void setActivity(List<String> activity) {
		this.activity = activity;
	}

}
