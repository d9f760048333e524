/*
 * Mutable holder for one goods list entry: mostly string fields for ids, price, counts, flags and
 * shop data, plus int special fields, a string special_price and a cycle pair. toString builds a
 * single bracketed line from the fields.
 */
package com.lannevia.beans;

/**
 * Bean类,id：商品id，picname:商品图片地址，goodsprice:商品价格
 */

public class GoodsListDataBean {
	private String id;
	private String picname;
	private String goodsprice;
	private String content;
	private String buynum;
	private String num;
	private String goods;
	private String attnum;
	private String isgroom;
	private String is_hit;
	private String is_operate;
	/**
	 * shuliang, like the other numeric-looking values here, is stored as text; the bean never
	 * parses or checks it.
	 */
	private String shuliang;
	private String payline;
	private String sale;
	private String state;
	private String shopsname;
	private String shopsid;
	/**
	 * The int fields read as 0 when never set, so a stored 0 cannot be told apart from an absent
	 * value.
	 */
	private int is_special;
	private int my_special_num;
	private int special_num;
	/**
	 * special_price is a String in this bean but a double in CommodityListDataBean and
	 * GoodsListDatasBean, so copying between them needs an explicit conversion that handles null
	 * and non-numeric text.
	 */
	private String special_price;
	/**
	 * cycle and cycle_limit are opaque strings here; nothing in this class relates them or checks
	 * one against the other.
	 */
	private String cycle;
	private String cycle_limit;

	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}
	public int getSpecial_type() {
		return special_type;
	}

	public void setSpecial_type(int special_type) {
		this.special_type = special_type;
	}

	/**
	 * Declared after its accessors, which Java allows with no effect on behavior; it is the one
	 * field toString leaves out.
	 */
	private int special_type;

	public String getShopsid() {
		return shopsid;
	}

	public void setShopsid(String shopsid) {
		this.shopsid = shopsid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getShopsname() {
		return shopsname;
	}

	public void setShopsname(String shopsname) {
		this.shopsname = shopsname;
	}

	public int getIs_special() {
		return is_special;
	}

	public void setIs_special(int is_special) {
		this.is_special = is_special;
	}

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

	public String getSpecial_price() {
		return special_price;
	}

	public void setSpecial_price(String special_price) {
		this.special_price = special_price;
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

	@Override
	public String toString() {
		// String concatenation turns null fields into the text "null" rather than throwing, so
		// this works on a freshly constructed bean; for example, an empty bean prints id=null and
		// is_special=0.
		return "GoodsListDataBean [id=" + id + ", picname=" + picname
				+ ", goodsprice=" + goodsprice + ", content=" + content
				+ ", buynum=" + buynum + ", num=" + num + ", goods=" + goods
				+ ", attnum=" + attnum + ", isgroom=" + isgroom + ", is_hit="
				+ is_hit + ", is_operate=" + is_operate + ", shuliang="
				+ shuliang + ", payline=" + payline + ", sale=" + sale
				+ ", state=" + state + ", shopsname=" + shopsname
				+ ", shopsid=" + shopsid + ", is_special=" + is_special
				+ ", my_special_num=" + my_special_num + ", special_num="
				+ special_num + ", special_price=" + special_price + ", cycle="
				+ cycle + ", cycle_limit=" + cycle_limit + "]";
	}

	
}
