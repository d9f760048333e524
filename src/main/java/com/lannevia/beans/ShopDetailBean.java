/*
 * Reply with a status code and shop details as a list of ShopDetailDataBean.
 */
package com.lannevia.beans;

import java.util.List;

public class ShopDetailBean {
	private int res;
	private List<ShopDetailDataBean> data;
	public int getRes() {
		return res;
	}
	public List<ShopDetailDataBean> getData() {
		return data;
	}
}
