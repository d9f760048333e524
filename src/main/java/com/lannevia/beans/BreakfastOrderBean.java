/*
 * Mutable holder for an order result: an int result code, a message, order identifiers, and
 * several URL and notice strings. Each field is set and read through a plain getter/setter pair
 * with no checks, so any field may be null until it is set.
 */
package com.lannevia.beans;

public class BreakfastOrderBean {
	/**
	 * res is the only primitive field, so an unset result reads as 0 rather than null.
	 */
	private int res;
	private String order_id;
	private String goto_pay_url;
	private String bjrcb_callback_url;
	private String msg;
	private String ordernum;
	private String payment_notice;
	
	public String getBjrcb_callback_url() {
		return bjrcb_callback_url;
	}
	public void setBjrcb_callback_url(String bjrcb_callback_url) {
		this.bjrcb_callback_url = bjrcb_callback_url;
	}
	public int getRes() {
		return res;
	}
	public void setRes(int res) {
		this.res = res;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public String getGoto_pay_url() {
		return goto_pay_url;
	}
	public void setGoto_pay_url(String goto_pay_url) {
		this.goto_pay_url = goto_pay_url;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getPayment_notice() {
		return payment_notice;
	}
	public void setPayment_notice(String payment_notice) {
		this.payment_notice = payment_notice;
	}
	
	

}
