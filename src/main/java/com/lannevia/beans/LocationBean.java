/*
 * A location list reply: int status res, message msg and the LocationInfoBean entries in data,
 * each field readable and writable.
 */
package com.lannevia.beans;

import java.util.List;

public class LocationBean {
	private int res;
	private String msg;
	private List<LocationInfoBean> data;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<LocationInfoBean> getData() {
		return data;
	}

	public void setData(List<LocationInfoBean> data) {
		this.data = data;
	}
}
