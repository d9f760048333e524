/*
 * One goods entry in a day's booking cart: name, price string, picture name, content text and the
 * chosen count. Only goods_num is numeric, so goodsprice must be parsed before multiplying; for
 * example, "2.50" times a goods_num of 3 gives 7.5.
 */
package com.lannevia.beans;

public class PackageBookingRankCarGoodsInfo {
	private String id;
	private String goods;
	private String goodsprice;
	private String picname;
	private String content;
	private int goods_num;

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
	public int getGoods_num() {
		return goods_num;
	}
	public void setGoods_num(int goods_num) {
		this.goods_num = goods_num;
	}
}
