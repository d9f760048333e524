/*
 * One page of product comments: status res, current page nowp, total, a count kept as the string
 * num, and the comment entries.
 */
package com.lannevia.beans;

import java.util.List;

public class CommodityCommentListBean {
	private int res;
	private int nowp;
	private int total;
	private String num;
	private List<CommodityCommentDataListBean> data;
	public int getRes() {
		return res;
	}
	public int getNowp() {
		return nowp;
	}
	public int getTotal() {
		return total;
	}
	public String getNum() {
		return num;
	}
	public List<CommodityCommentDataListBean> getData() {
		return data;
	}
}
