/*
 * Pairs an int status res with MineDataBean entries.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 会员信息的返回
 */
public class MineBean {
	private int res;
	private List<MineDataBean> data;

	public int getRes() {
		return res;
	}

	public List<MineDataBean> getData() {
		return data;
	}
}
