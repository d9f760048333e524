/*
 * One page of current orders: status res, page number nowp, total, and the order entries in data.
 */
package com.lannevia.beans;

import java.util.List;

public class CurrentOrderBean {
	private int res;
	private int nowp;
	private int total;
	private List<CurrentOrderDataBean> data;

	public int getRes() {
		return res;
	}

	public int getNowp() {
		return nowp;
	}

	public int getTotal() {
		return total;
	}

	public List<CurrentOrderDataBean> getData() {
		return data;
	}
}
