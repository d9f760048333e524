/*
 * Reply with a status code and a list of TakeTheirSiteDataBean entries, each carrying a
 * gtp_address string.
 */
package com.lannevia.beans;

import java.util.List;

public class TakeTheirSiteBean {
	private int res;
	private List<TakeTheirSiteDataBean> data;

	public int getRes() {
		return res;
	}

	public List<TakeTheirSiteDataBean> getData() {
		return data;
	}
}
