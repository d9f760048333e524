/*
 * One discovery entry with a name, picture, content and the link fields url_type, url, shopsid and
 * goodsid, all kept as strings with getters only.
 */
package com.lannevia.beans;

/**
 * 发现的一条
 */
public class Found {
	private String url_type;
	private String url;
	private String name;
	private String shopsid;
	private String goodsid;
	private String picname;
	private String content;

	public String getUrl_type() {
		return url_type;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getShopsid() {
		return shopsid;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public String getPicname() {
		return picname;
	}

	public String getContent() {
		return content;
	}
}
