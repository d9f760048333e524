/*
 * Cart reply: the status plus data, which holds one ShopCarShopBean per shop.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 购物车列表,按店铺分组
 */
public class ShopCarResponse {
	private int res;
	private List<ShopCarShopBean> data;

	public int getRes() {
		return res;
	}

	public List<ShopCarShopBean> getData() {
		return data;
	}
}
