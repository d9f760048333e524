/*
 * Splits cart entries into four lists of PackageBookingRankCarDay by time window: tomorrow, this
 * week, next week and weekend. The four lists are independent fields, each with its own getter and
 * setter, and nothing here checks that a day appears in only one of them. Each list stays null
 * until it is set.
 */
package com.lannevia.beans;

import java.util.List;

public class PackageBookingRankCar {

	private List<PackageBookingRankCarDay> tomorrow ;//1.明日
	private List<PackageBookingRankCarDay> this_week ;//2.当周
	private List<PackageBookingRankCarDay> next_week ;//3.下周
	private List<PackageBookingRankCarDay> weekend ;//4.周末
	
	public List<PackageBookingRankCarDay> getTomorrow() {
		return tomorrow;
	}
	public void setTomorrow(List<PackageBookingRankCarDay> tomorrow) {
		this.tomorrow = tomorrow;
	}
	public List<PackageBookingRankCarDay> getThis_week() {
		return this_week;
	}
	public void setThis_week(List<PackageBookingRankCarDay> this_week) {
		this.this_week = this_week;
	}
	public List<PackageBookingRankCarDay> getNext_week() {
		return next_week;
	}
	public void setNext_week(List<PackageBookingRankCarDay> next_week) {
		this.next_week = next_week;
	}
	public List<PackageBookingRankCarDay> getWeekend() {
		return weekend;
	}
	public void setWeekend(List<PackageBookingRankCarDay> weekend) {
		this.weekend = weekend;
	}
	
	
}
