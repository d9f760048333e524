/*
 * Mutable holder for one goods detail record: an int result code, prices, flags, shop identity,
 * special fields, a time window as strings, a nested GoodsListDatasPhoneBean and a list of image
 * strings. The accessors store and return references unchanged, so the image list and phone object
 * are shared with whoever set them. toString flattens the record, printing the nested bean through
 * its own toString and the list through List.toString.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * Bean类
 */
public class GoodsListDatasBean {
	private String id;
	/**
	 * res is an int result code kept alongside the record fields, so one object carries both a
	 * status and the data.
	 */
	private int res;
	private String goodsprice;
	private String marketprice;
	/**
	 * is_send, isgroom and is_hot are ints here, while GoodsListDataBean and GoodsListShopInfo
	 * hold their same-named flags as strings.
	 */
	private int is_send;
	private String desc;
	private int isgroom;
	private int is_hot;
	private String shopsid;
	private String num;
	private String unit;
	private String content;
	private String goods;
	private String shopsname;
	private String buynum;
	private String attnum;
	private int is_special;
	/**
	 * A double holds a price such as 9.9 only approximately, so exact equality checks against it
	 * can fail.
	 */
	private double special_price;
	private int special_num;
	private int my_special_num;
	private String cycle;
	private String cycle_limit;
	/**
	 * start_time and end_time are plain strings; no parsing or ordering check ties them together.
	 */
	private String start_time;
	private String end_time;
	private GoodsListDatasPhoneBean fixphone;
	/**
	 * payLine is camel-cased here, unlike payline in the other beans, so its accessors are
	 * getPayLine and setPayLine.
	 */
	private String payLine;
	private String is_operate;
	/**
	 * Stays null until setImglist runs, so readers must check for null before iterating.
	 */
	private List<String> imglist;
	

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getSpecial_type() {
		return special_type;
	}

	public void setSpecial_type(int special_type) {
		this.special_type = special_type;
	}

	/**
	 * Declared after its accessors, which Java allows; desc and special_type are the two fields
	 * toString leaves out.
	 */
	private int special_type;

	public String getIs_operate() {
		return is_operate;
	}

	public void setIs_operate(String is_operate) {
		this.is_operate = is_operate;
	}

	public String getPayLine() {
		return payLine;
	}

	public void setPayLine(String payLine) {
		this.payLine = payLine;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public int getIs_send() {
		return is_send;
	}

	public void setIs_send(int is_send) {
		this.is_send = is_send;
	}

	public int getIsgroom() {
		return isgroom;
	}

	public void setIsgroom(int isgroom) {
		this.isgroom = isgroom;
	}

	public int getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(int is_hot) {
		this.is_hot = is_hot;
	}

	public GoodsListDatasPhoneBean getFixphone() {
		return fixphone;
	}

	public void setFixphone(GoodsListDatasPhoneBean fixphone) {
		this.fixphone = fixphone;
	}

	public String getShopsid() {
		return shopsid;
	}

	public void setShopsid(String shopsid) {
		this.shopsid = shopsid;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getShopsname() {
		return shopsname;
	}

	public void setShopsname(String shopsname) {
		this.shopsname = shopsname;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getAttnum() {
		return attnum;
	}

	public void setAttnum(String attnum) {
		this.attnum = attnum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public List<String> getImglist() {
		return imglist;
	}

	public void setImglist(List<String> imglist) {
		this.imglist = imglist;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public String getGoodsprice() {
		return goodsprice;
	}

	public void setGoodsprice(String goodsprice) {
		this.goodsprice = goodsprice;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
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

	public int getSpecial_num() {
		return special_num;
	}

	public void setSpecial_num(int special_num) {
		this.special_num = special_num;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public String getCycle_limit() {
		return cycle_limit;
	}

	public void setCycle_limit(String cycle_limit) {
		this.cycle_limit = cycle_limit;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getMy_special_num() {
		return my_special_num;
	}

	public void setMy_special_num(int my_special_num) {
		this.my_special_num = my_special_num;
	}

	@Override
	public String toString() {
		// Null references print as "null", so a null fixphone or imglist never throws here; a list
		// of two images a and b prints as imglist=[a, b].
		return "GoodsListDatasBean [id=" + id + ", res=" + res
				+ ", goodsprice=" + goodsprice + ", marketprice="
				+ marketprice + ", is_send=" + is_send + ", isgroom="
				+ isgroom + ", is_hot=" + is_hot + ", shopsid=" + shopsid
				+ ", num=" + num + ", unit=" + unit + ", content=" + content
				+ ", goods=" + goods + ", shopsname=" + shopsname + ", buynum="
				+ buynum + ", attnum=" + attnum + ", is_special=" + is_special
				+ ", special_price=" + special_price + ", special_num="
				+ special_num + ", my_special_num=" + my_special_num
				+ ", cycle=" + cycle + ", cycle_limit=" + cycle_limit
				+ ", start_time=" + start_time + ", end_time=" + end_time
				+ ", fixphone=" + fixphone + ", payLine=" + payLine
				+ ", is_operate=" + is_operate + ", imglist=" + imglist + "]";
	}

}
