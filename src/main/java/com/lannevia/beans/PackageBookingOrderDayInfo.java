/*
 * Describes one day of a booked package order: its ids, pickup date and weekday, pickup progress
 * and duration, a taken flag, a discount count and that day's goods. All values pass through
 * getters and setters unchanged. week and take_time are ints that read 0 until set, while the
 * other fields are strings or a list that read null until set.
 */
package com.lannevia.beans;

import java.util.List;

public class PackageBookingOrderDayInfo {

	private String id ;//每日订单ID
	private String sub_order_id ;//日订单号
	private String take_date ;//自取日期
	private int week ;//当日星期
	/**
	 * This is text such as 1/2, not a number, so a caller that wants a ratio has to split the
	 * string and parse both parts.
	 */
	private String take_time_rate ;//自取进度 如 1/2
	private int take_time ;//自取时长(分钟)
	private String is_take ;//是否自取
	private String disnum ;//优惠数量
	
	private List<PackageBookingOrderGoodsInfo> goods_list ;
	
	public int getWeek() {
		return week;
	}
	public void setWeek(int week) {
		this.week = week;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSub_order_id() {
		return sub_order_id;
	}
	public void setSub_order_id(String sub_order_id) {
		this.sub_order_id = sub_order_id;
	}
	public String getTake_date() {
		return take_date;
	}
	public void setTake_date(String take_date) {
		this.take_date = take_date;
	}
	public String getTake_time_rate() {
		return take_time_rate;
	}
	public void setTake_time_rate(String take_time_rate) {
		this.take_time_rate = take_time_rate;
	}
	public String getIs_take() {
		return is_take;
	}
	public void setIs_take(String is_take) {
		this.is_take = is_take;
	}
	public int getTake_time() {
		return take_time;
	}
	public void setTake_time(int take_time) {
		this.take_time = take_time;
	}
	public String getDisnum() {
		return disnum;
	}
	public void setDisnum(String disnum) {
		this.disnum = disnum;
	}
	public List<PackageBookingOrderGoodsInfo> getGoods_list() {
		return goods_list;
	}
	public void setGoods_list(List<PackageBookingOrderGoodsInfo> goods_list) {
		this.goods_list = goods_list;
	}
	
	
}
