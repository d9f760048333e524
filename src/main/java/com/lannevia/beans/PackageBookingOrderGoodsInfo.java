/*
 * One goods line of a booking order: name, price, count and picture name. The price is a string
 * and goods_num is an int, so a caller must parse the price before doing any arithmetic.
 */
package com.lannevia.beans;

public class PackageBookingOrderGoodsInfo {
	private String goods_name;
	private String goods_price;
	private int goods_num;
	private String picname;

	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public int getGoods_num() {
		return goods_num;
	}
	public void setGoods_num(int goods_num) {
		this.goods_num = goods_num;
	}
	public String getPicname() {
		return picname;
	}
	public void setPicname(String picname) {
		this.picname = picname;
	}
}
