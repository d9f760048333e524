/*
 * Header data for one day's group in a list. It has the same day, week and take_time_rate fields
 * as PackageBookingRankCarDay, but no goods list.
 */
package com.lannevia.beans;

/**
 * 列表分组: 一天
 */
public class PackageBookingRankGroup {
	private String day;
	private int week;
	private String take_time_rate;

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
}
