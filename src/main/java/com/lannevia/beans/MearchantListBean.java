/*
 * One page of merchants: int status res, page nowp, total and the MearchantListDataBean entries.
 */
package com.lannevia.beans;

import java.util.List;

public class MearchantListBean {
	private int res;
	private int nowp;
	private int total;
	private List<MearchantListDataBean> data;
	public int getRes() {
		return res;
	}
	public int getNowp() {
		return nowp;
	}
	public int getTotal() {
		return total;
	}
	public List<MearchantListDataBean> getData() {
		return data;
	}
}
