/*
 * One goods line in the cart with count, stock, price, picture, special-offer and cycle fields,
 * plus a check flag. Every member is a getter, so nothing shown here can change an instance after
 * creation, not even the check flag.
 */
package com.lannevia.model;

/**
 * 购物车里的一件商品
 */
public class ShopCarChild {
	private String userId;
	private String goodsName;
	private String goodsCount;// 购买数量
	/**
	 * A stock of -1 means no limit, so any limit test must handle -1 before comparing. For
	 * example, a count of "5" against a stock of "-1" is allowed.
	 */
	private String goodsNum;// 库存, -1 不限
	private String goodsPrice;
	private String goodsUrl;
	private int is_special;
	private double special_price;
	private int special_num;
	private int my_special_num;
	private String cycle;
	private String cycle_limit;
	private boolean check;

	public String getUserId() {
		return userId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public int getIs_special() {
		return is_special;
	}

	public double getSpecial_price() {
		return special_price;
	}

	public int getSpecial_num() {
		return special_num;
	}

	public int getMy_special_num() {
		return my_special_num;
	}

	public String getCycle() {
		return cycle;
	}

	public String getCycle_limit() {
		return cycle_limit;
	}

	public boolean isCheck() {
		return check;
	}
}
