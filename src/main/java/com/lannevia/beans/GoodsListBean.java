/*
 * A goods list reply: status res, the goods entries and a GoodsListShopInfo describing the shop.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsListBean {
	private int res;
	private List<GoodsListDataBean> data;
	private GoodsListShopInfo shopinfo;

	public int getRes() {
		return res;
	}

	public List<GoodsListDataBean> getData() {
		return data;
	}

	public GoodsListShopInfo getShopinfo() {
		return shopinfo;
	}
}
