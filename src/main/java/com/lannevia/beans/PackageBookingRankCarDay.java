/*
 * One day in the booking cart: the day in seconds, the weekday number, the delivery time text, and
 * that day's goods as PackageBookingRankCarGoodsInfo rows.
 */
package com.lannevia.beans;

import java.util.List;

public class PackageBookingRankCarDay {
	private String day; // 秒
	/**
	 * The range is 0 to 6, starting on Sunday, so it can index a seven-entry name array directly.
	 * A value from Calendar.DAY_OF_WEEK would need one subtracted first.
	 */
	private int week; // 0 周日 ... 6 周六
	private String take_time_rate; // 配送时间
	private List<PackageBookingRankCarGoodsInfo> goods_list;

	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public int getWeek() {
		return week;
	}
	public void setWeek(int week) {
		this.week = week;
	}
	public String getTake_time_rate() {
		return take_time_rate;
	}
	public void setTake_time_rate(String take_time_rate) {
		this.take_time_rate = take_time_rate;
	}
	public List<PackageBookingRankCarGoodsInfo> getGoods_list() {
		return goods_list;
	}
	public void setGoods_list(List<PackageBookingRankCarGoodsInfo> goods_list) {
		this.goods_list = goods_list;
	}
}
