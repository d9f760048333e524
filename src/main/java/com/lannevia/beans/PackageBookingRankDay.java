/*
 * One delivery frequency option. type holds one of the keys listed beside it, and state is the
 * string "1" or "0", so compare it with equals rather than ==.
 */
package com.lannevia.beans;

/**
 * 配送频次
 */
public class PackageBookingRankDay {
	private String type; // tomorrow/this_week/next_week/weekend
	private String state; // 1 可选, 0 不可选
	private String name;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
