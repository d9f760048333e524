/*
 * Reply holding a status code and a list of RevokedDataBean entries.
 */
package com.lannevia.beans;

import java.util.List;

public class RevokedBean {
	private int res;
	private List<RevokedDataBean> data;

	public int getRes() {
		return res;
	}

	public List<RevokedDataBean> getData() {
		return data;
	}
}
