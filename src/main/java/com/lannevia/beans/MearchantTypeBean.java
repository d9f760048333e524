/*
 * Merchant type list reply: int status res, message msg and the MearchantTypeDataBean entries,
 * each with getter and setter.
 */
package com.lannevia.beans;

import java.util.List;

public class MearchantTypeBean {
	private int res;
	private String msg;
	private List<MearchantTypeDataBean> data;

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

	public List<MearchantTypeDataBean> getData() {
		return data;
	}

	public void setData(List<MearchantTypeDataBean> data) {
		this.data = data;
	}
}
