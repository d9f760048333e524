/*
 * Community list reply with String status res, message msg and MineCommunity entries; every field
 * has getter and setter, and res is text, not an int.
 */
package com.lannevia.beans;

import java.util.List;

public class MineCommunityResponse {
	private String res;
	private String msg;
	private List<MineCommunity> data;

	public String getRes() {
		return res;
	}

	public void setRes(String res) {
		this.res = res;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<MineCommunity> getData() {
		return data;
	}

	public void setData(List<MineCommunity> data) {
		this.data = data;
	}
}
