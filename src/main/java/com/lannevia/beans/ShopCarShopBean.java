/*
 * Groups one shop's cart lines with the shop id and name, plus an item count, total price and
 * freight stored alongside them. The totals are whatever the constructor or setters receive;
 * nothing here sums goodslist, so the totals can disagree with the list if either is changed
 * alone.
 */
package com.lannevia.beans;

import java.util.List;

public class ShopCarShopBean {
	
	private String shopsid;
	private String shopsname;//商家名字
	private int total_num;//商品件数
	private double total_price;//商品总额
	private double freight_price;//运费
	private List<ShopCarGoodsBean> goodslist;
	
	
	
	@Override
	public String toString() {
		return "ShopCarShopBean [shopsid=" + shopsid + ", shopsname="
				+ shopsname + ", total_num=" + total_num + ", total_price="
				+ total_price + ", freight_price=" + freight_price
				+ ", goodslist=" + goodslist + "]";
	}
	/**
	 * This is the only constructor, so every instance needs all six values. The goodslist
	 * reference is kept, not copied, so later changes to that list show up here.
	 */
	public ShopCarShopBean(String shopsid, String shopsname, int total_num,
			double total_price, double freight_price,
			List<ShopCarGoodsBean> goodslist) {
		super();
		this.shopsid = shopsid;
		this.shopsname = shopsname;
		this.total_num = total_num;
		this.total_price = total_price;
		this.freight_price = freight_price;
		this.goodslist = goodslist;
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
	public List<ShopCarGoodsBean> getGoodslist() {
		return goodslist;
	}
	public void setGoodslist(List<ShopCarGoodsBean> goodslist) {
		this.goodslist = goodslist;
	}
	public int getTotal_num() {
		return total_num;
	}
	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}
	public double getTotal_price() {
		return total_price;
	}
	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}
	public double getFreight_price() {
		return freight_price;
	}
	public void setFreight_price(double freight_price) {
		this.freight_price = freight_price;
	}
	
	
	
}
