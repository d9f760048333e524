/*
 * Reply with a status code and a list of ShipListDataBean entries.
 */
package com.lannevia.beans;

import java.util.List;

public class ShipListBean {
	private int res;
	private List<ShipListDataBean> data;

	public int getRes() {
		return res;
	}

	public List<ShipListDataBean> getData() {
		return data;
	}
}
