/*
 * Pairs a status code res with the searched commodity entries.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 搜索到的商品列表
 */
public class CommodityListBean {
	private int res;
	private List<CommodityListDataBean> data;

	public int getRes() {
		return res;
	}

	public List<CommodityListDataBean> getData() {
		return data;
	}
}
