/*
 * One merchant type: id, name, type, a url, an is_login flag, a picture and a logo, all strings
 * with getters and setters.
 */
package com.lannevia.beans;

public class MearchantTypeDataBean {
	private String id;
	private String name;
	private String type;
	private String url;
	/**
	 * Held as a String like every field here, so a check on it compares text rather than a
	 * boolean.
	 */
	private String is_login;
	private String picname;
	private String logo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIs_login() {
		return is_login;
	}

	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
