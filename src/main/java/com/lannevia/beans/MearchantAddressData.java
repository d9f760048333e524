/*
 * Area list reply; res is a String here, not an int.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 区域列表的返回
 */
public class MearchantAddressData {
	private String res;
	private List<MearchantAddress> data;

	public String getRes() {
		return res;
	}

	public List<MearchantAddress> getData() {
		return data;
	}
}
