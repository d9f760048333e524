/*
 * Plain holder for two strings, a login URL and a service id, carried as the data payload of
 * CheckUrlResponse; both stay null until set.
 */
package com.lannevia.beans;

public class CheckUrlData {
	private String web_login_url;
	private String near_service_id;

	public String getWeb_login_url() {
		return web_login_url;
	}

	public void setWeb_login_url(String web_login_url) {
		this.web_login_url = web_login_url;
	}

	public String getNear_service_id() {
		return near_service_id;
	}

	public void setNear_service_id(String near_service_id) {
		this.near_service_id = near_service_id;
	}

}
