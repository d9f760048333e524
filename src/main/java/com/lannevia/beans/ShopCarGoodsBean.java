/*
 * Represents one goods line in a shopping cart: cart and goods ids, quantity, stock flag,
 * special-offer counts and limits, price, name, picture, owning shop, a checked flag, and minimum
 * and limit quantities. Instances are built by one of four constructors or filled in through
 * setters. Nothing checks num against special_num or cycle_limit, and no method derives one value
 * from another.
 */
package com.lannevia.beans;

import java.io.Serializable;

/**
 * Every field is a String, an int, a double or a boolean, so serializing an instance writes all of
 * them without needing any other serializable class.
 */
public class ShopCarGoodsBean implements Serializable{
	
	private String id;                                   //购物车ID
	private String goodsid;                           //商品ID
	private int num;                           //商品数量
	/**
	 * Stock is stored as text, so an out-of-stock check must compare strings; for example,
	 * "0".equals(stock) is false when stock is null.
	 */
	private String stock;                    //是否有货  0表示缺货
	private int is_special;// 是否为特惠商品
	private int my_special_num;//特惠商品的人的购买数量
	private int special_num;//特惠商品的限购数量
	private double goodsprice;                     //商品售价
	private String goods;                              //商品名字
	private String picname;                         //商品图片
	private String userId;
	private String shopsid ;                            //所属商家ID
	private String shopsname;                          //所对应的商家名字
	private int special_type;
	/**
	 * Defaults to false, so a bean built by the no-argument or ten-argument constructor starts
	 * unchecked.
	 */
	private boolean check;             //是否勾选此商品
	// 最低起买数量
	private String cycle;
	// 限购数量
	private String cycle_limit;
	
	/**
	 * Leaves every field at its default: null for strings, 0 for numbers and false for check.
	 */
	public ShopCarGoodsBean() {
		super();
	}
	/**
	 * Sets all seventeen fields, taking special_type right after shopsname and check after that.
	 * For example, a call ending (..., "Shop", 2, true, "1", "5") resolves to this overload
	 * because an int follows shopsname.
	 */
	public ShopCarGoodsBean(String id , String goodsid, int num, String stock, int is_special,
			int my_special_num, int special_num, double goodsprice,
			String goods, String picname, String userId, String shopsid,
			String shopsname,int special_type,boolean check,String cycle,
			String cycle_limit) {
		super();
		this.id = id;
		this.goodsid = goodsid;
		this.num = num;
		this.stock = stock;
		this.is_special = is_special;
		this.my_special_num = my_special_num;
		this.special_num = special_num;
		this.goodsprice = goodsprice;
		this.goods = goods;
		this.picname = picname;
		this.userId = userId;
		this.shopsid = shopsid;
		this.shopsname = shopsname;
		this.special_type = special_type;
		this.check = check;
		this.cycle = cycle;
		this.cycle_limit = cycle_limit;
	}
	/**
	 * Sets the same seventeen fields but takes special_type last. The two overloads differ only in
	 * where the int and the boolean sit, so Java chooses by argument types: a call ending (...,
	 * "Shop", true, "1", "5", 2) resolves here.
	 */
	public ShopCarGoodsBean(String id, String goodsid, int num, String stock,
			int is_special, int my_special_num, int special_num,
			double goodsprice, String goods, String picname, String userId,
			String shopsid, String shopsname,
			boolean check ,String cycle,
			String cycle_limit,int special_type) {
		super();
		this.id = id;
		this.goodsid = goodsid;
		this.num = num;
		this.stock = stock;
		this.is_special = is_special;
		this.my_special_num = my_special_num;
		this.special_num = special_num;
		this.goodsprice = goodsprice;
		this.goods = goods;
		this.picname = picname;
		this.userId = userId;
		this.shopsid = shopsid;
		this.shopsname = shopsname;
		this.check = check;
		this.cycle = cycle;
		this.cycle_limit = cycle_limit;
		this.special_type = special_type;
	}
	/**
	 * Sets only the first ten fields. userId, shopsid, shopsname, cycle and cycle_limit stay null,
	 * special_type stays 0 and check stays false, so a line built this way has no owning shop
	 * until setShopsid is called.
	 */
	public ShopCarGoodsBean(String id,String goodsid, int num, String stock,
			int is_special, int my_special_num, int special_num,
			double goodsprice, String goods, String picname) {
		super();
		this.id = id;
		this.goodsid = goodsid;
		this.num = num;
		this.stock = stock;
		this.is_special = is_special;
		this.my_special_num = my_special_num;
		this.special_num = special_num;
		this.goodsprice = goodsprice;
		this.goods = goods;
		this.picname = picname;
	}
	@Override
	public String toString() {
		// Prints every field on one line; special_type is printed before shopsname, which differs
		// from the order the fields are declared in.
		return "ShopCarGoodsBean [id=" + id + ", goodsid=" + goodsid + ", num="
				+ num + ", stock=" + stock + ", is_special=" + is_special
				+ ", my_special_num=" + my_special_num + ", special_num="
				+ special_num + ", goodsprice=" + goodsprice + ", goods="
				+ goods + ", picname=" + picname + ", userId=" + userId
				+ ", shopsid=" + shopsid + ", special_type=" + special_type
				+ ", shopsname=" + shopsname + ", check=" + check + ", cycle="
				+ cycle + ", cycle_limit=" + cycle_limit + "]";
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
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
	public double getGoodsprice() {
		return goodsprice;
	}
	public void setGoodsprice(double goodsprice) {
		this.goodsprice = goodsprice;
	}
	public String getGoods() {
		return goods;
	}
	public void setGoods(String goods) {
		this.goods = goods;
	}
	public String getPicname() {
		return picname;
	}
	public void setPicname(String picname) {
		this.picname = picname;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getShopsid() {
		return shopsid;
	}
	public void setShopsid(String shopsid) {
		this.shopsid = shopsid;
	}
	public String getShopsname() {
		return shopsname;
	}
	public void setShopsname(String shopsname) {
		this.shopsname = shopsname;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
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
	public int getSpecial_type() {
		return special_type;
	}
	public void setSpecial_type(int special_type) {
		this.special_type = special_type;
	}
	
}
