/*
 * One goods item in the local cart, held in public fields, with getters and setters for only some
 * of them. Counts, stock, price and freight are strings, while the special-offer data is numeric:
 * three ints and the double special_price. Because the class is Serializable, an instance can be
 * put whole into an Intent or Bundle.
 */
package com.lannevia.model;

import java.io.Serializable;

/**
 * 本地购物车里的一件商品
 */
public class Product implements Serializable {
	/**
	 * The fields are public, so code may write them directly without going through any setter.
	 */
	public String userId;
	public String shopId;
	public String shopName;
	public String productId;
	public String productName;
	/**
	 * Compare these as numbers. With productCount "3" and productNum "12", Integer.parseInt shows
	 * 3 is within 12, even though text order puts "12" first.
	 */
	public String productCount;// 购买数量
	public String productNum;// 库存
	public String productPrice;
	public String productImg;
	public String description;
	public String payLine;
	public String feight;
	/**
	 * The special-offer values are numeric and default to 0, or 0.0 for the double, when never
	 * set.
	 */
	public int is_special;
	public int my_special_num;
	public int special_num;
	/**
	 * Stored as a double, so sums can show binary rounding; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	public double special_price;
	public String cycle;
	public String cycle_limit;
	public int visivility;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPayLine() {
		return payLine;
	}

	public void setPayLine(String payLine) {
		this.payLine = payLine;
	}

	public void setFeight(String feight) {
		this.feight = feight;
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

	public double getSpecial_price() {
		return special_price;
	}

	public void setSpecial_price(double special_price) {
		this.special_price = special_price;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setCycle_limit(String cycle_limit) {
		this.cycle_limit = cycle_limit;
	}

	public void setVisivility(int visivility) {
		this.visivility = visivility;
	}
}
