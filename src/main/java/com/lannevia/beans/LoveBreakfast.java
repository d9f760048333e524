/*
 * One breakfast set: id, name, price, picture and description as strings, with getters and
 * setters; Serializable so it can be put in an Intent or Bundle.
 */
package com.lannevia.beans;

import java.io.Serializable;

/**
 * 爱早点套餐
 */
public class LoveBreakfast implements Serializable {
	/**
	 * Fixed so that serialized forms keep matching this class across builds; without it Java
	 * derives one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String goods; // 商品名称
	private String goodsprice; // 价格
	private String picname; // 图片
	private String content; // 描述

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGoods() {
		return goods;
	}
	public void setGoods(String goods) {
		this.goods = goods;
	}
	public String getGoodsprice() {
		return goodsprice;
	}
	public void setGoodsprice(String goodsprice) {
		this.goodsprice = goodsprice;
	}
	public String getPicname() {
		return picname;
	}
	public void setPicname(String picname) {
		this.picname = picname;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
