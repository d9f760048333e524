/*
 * Mutable home-page activity item: id, name, two picture names, link fields url_type and url, and
 * shop and goods ids, all strings with a getter and setter each.
 */
package com.lannevia.beans;

public class HomeDataActive {
	private String id;
	private String name;
	private String picname;
	/**
	 * A second picture name beside picname; it is the only field HomeDataBanner lacks.
	 */
	private String picname2;
	/**
	 * Kept as a String, unlike the int url_type of Advertisement.
	 */
	private String url_type;
	private String url;
	private String shopsid;
	private String goodsid;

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

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getPicname2() {
		return picname2;
	}

	public void setPicname2(String picname2) {
		this.picname2 = picname2;
	}

	public String getUrl_type() {
		return url_type;
	}

	public void setUrl_type(String url_type) {
		this.url_type = url_type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShopsid() {
		return shopsid;
	}

	public void setShopsid(String shopsid) {
		this.shopsid = shopsid;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
}
