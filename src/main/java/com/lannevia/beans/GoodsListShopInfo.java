/*
 * Serializable holder for a shop summary in a goods list: id, name, and operating, delivery, price
 * and business values, all strings with plain accessors.
 */
package com.lannevia.beans;

import java.io.Serializable;

/**
 * 商品列表--店铺信息
 */
public class GoodsListShopInfo implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any added,
	 * removed or retyped member stops earlier serialized instances from loading.
	 */
	private String id;
	private String shopsname;
	private String is_operate;
	/**
	 * sendprice and freight_price are kept as text, so any sum with them needs parsing first.
	 */
	private String sendprice;
	private String is_send;
	private String payline;
	private String freight_price;
	private String is_business;
	
	

	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public String getShopsname() {
		return shopsname;
	}



	public void setShopsname(String shopsname) {
		this.shopsname = shopsname;
	}



	public String getIs_operate() {
		return is_operate;
	}



	public void setIs_operate(String is_operate) {
		this.is_operate = is_operate;
	}



	public String getSendprice() {
		return sendprice;
	}



	public void setSendprice(String sendprice) {
		this.sendprice = sendprice;
	}



	public String getIs_send() {
		return is_send;
	}



	public void setIs_send(String is_send) {
		this.is_send = is_send;
	}



	public String getPayline() {
		return payline;
	}



	public void setPayline(String payline) {
		this.payline = payline;
	}



	public String getFreight_price() {
		return freight_price;
	}



	public void setFreight_price(String freight_price) {
		this.freight_price = freight_price;
	}



	public String getIs_business() {
		return is_business;
	}



	public void setIs_business(String is_business) {
		this.is_business = is_business;
	}
	
	
}
