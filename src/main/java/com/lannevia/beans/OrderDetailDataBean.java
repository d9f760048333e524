/*
 * One order's detail as strings: payment, order and pay states, order number, linkman, phone,
 * address, total, content, freight and coupon totals, payment URL and is_dis.
 */
package com.lannevia.beans;

public class OrderDetailDataBean {
	private String payment;
	private String state;
	private String paystate;
	private String ordernum;
	private String linkman;
	private String phone;
	private String address;
	private String total;
	private String content;
	/**
	 * Amounts such as total, freight_total_price and coupon_total_price are strings; arithmetic
	 * needs parsing and fails on non-numeric text.
	 */
	private String freight_total_price;
	private String coupon_total_price;
	private String pay_url;
	private String is_dis;

	public String getPayment() {
		return payment;
	}

	public String getState() {
		return state;
	}

	public String getPaystate() {
		return paystate;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getTotal() {
		return total;
	}

	public String getContent() {
		return content;
	}

	public String getFreight_total_price() {
		return freight_total_price;
	}

	public String getCoupon_total_price() {
		return coupon_total_price;
	}

	public String getPay_url() {
		return pay_url;
	}

	public String getIs_dis() {
		return is_dis;
	}
}
