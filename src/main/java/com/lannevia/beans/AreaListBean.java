/*
 * Wraps an area list reply: status res, message msg and the AreaListDataBean entries in data.
 */
package com.lannevia.beans;

import java.util.List;

public class AreaListBean {
	private int res;
	private String msg;
	private List<AreaListDataBean> data;

	public int getRes() {
		return res;
	}

	public String getMsg() {
		return msg;
	}

	public List<AreaListDataBean> getData() {
		return data;
	}
}
