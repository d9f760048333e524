/*
 * One entry made of two read-only strings, id and gtp_address.
 */
package com.lannevia.beans;

public class TakeTheirSiteDataBean {
	private String id;
	private String gtp_address;

	public String getId() {
		return id;
	}

	public String getGtp_address() {
		return gtp_address;
	}
}
