/*
 * Serializable holder for one commodity list entry: string fields for ids, names, price, counts
 * and flags, plus int and double special fields. The special fields are public, so they can be
 * read and written directly as well as, for some of them, through accessors. is_start_special and
 * special_type have no accessors at all.
 */
package com.lannevia.beans;

import java.io.Serializable;

public class CommodityListDataBean implements Serializable {

	/**
	 * Fixed at 1, so serialized forms stay loadable across builds only while the fields stay
	 * compatible; retyping a field without changing this value makes old streams fail to load.
	 */
	private static final long serialVersionUID = 1L;

	public int getMy_special_num() {
		return my_special_num;
	}

	public void setMy_special_num(int my_special_num) {
		this.my_special_num = my_special_num;
	}

	public int getSpecial_num() {
		return special_num;
	}

	public void setSpecial_num(int special_num) {
		this.special_num = special_num;
	}

	/**
	 * Prices and counts are kept as strings, so any arithmetic on them needs parsing first, and
	 * Integer.parseInt or Double.parseDouble throw on null or non-numeric text.
	 */
	private String id;
	private String shopsid;
	private String picname;
	private String goodsprice;
	private String buynum;
	private String num;;
	private String goods;
	private String attnum;
	private String isgroom;
	private String is_hit;
	private String is_operate;
	private String shopsname;
	private String payline;
	private String freight_price;
	private String content;
	/**
	 * These int and double fields are public and read as 0 when never set, unlike the string
	 * fields above, which read as null.
	 */
	public int is_special;
	public int is_start_special;
	public int my_special_num;
	public int special_num;
	public int special_type;
	/**
	 * special_price is a double here, whereas GoodsListDataBean keeps the same-named field as a
	 * String.
	 */
	public double special_price;
	
	
	

	public String getShopsname() {
		return shopsname;
	}

	public void setShopsname(String shopsname) {
		this.shopsname = shopsname;
	}

	public String getAttnum() {
		return attnum;
	}

	public void setAttnum(String attnum) {
		this.attnum = attnum;
	}

	public String getIsgroom() {
		return isgroom;
	}

	public void setIsgroom(String isgroom) {
		this.isgroom = isgroom;
	}

	public String getIs_hit() {
		return is_hit;
	}

	public void setIs_hit(String is_hit) {
		this.is_hit = is_hit;
	}

	public String getIs_operate() {
		return is_operate;
	}

	public void setIs_operate(String is_operate) {
		this.is_operate = is_operate;
	}

	public String getPayline() {
		return payline;
	}

	public void setPayline(String payline) {
		this.payline = payline;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopsid() {
		return shopsid;
	}

	public void setShopsid(String shopsid) {
		this.shopsid = shopsid;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getGoodsprice() {
		return goodsprice;
	}

	public void setGoodsprice(String goodsprice) {
		this.goodsprice = goodsprice;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getFreight_price() {
		return freight_price;
	}

	public void setFreight_price(String freight_price) {
		this.freight_price = freight_price;
	}
	

	public int getIs_special() {
		return is_special;
	}

	public void setIs_special(int is_special) {
		this.is_special = is_special;
	}

	public double getSpecial_price() {
		return special_price;
	}

	public void setSpecial_price(double special_price) {
		this.special_price = special_price;
	}

	
	
}
