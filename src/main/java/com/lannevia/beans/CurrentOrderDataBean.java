/*
 * One current order as strings: order number, total, add time, order and pay state, payment and
 * payment URL, plus its goods in detail.
 */
package com.lannevia.beans;

import java.util.List;

public class CurrentOrderDataBean {
	private String id;
	private String ordernum;
	private String total;
	private String addtime;
	private String state;
	private String paystate;
	private String payment;
	private String pay_url;
	private List<CurrentOrderDataDetailBean> detail;

	public String getId() {
		return id;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public String getTotal() {
		return total;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getState() {
		return state;
	}

	/**
	 * state, paystate and payment are the only fields with setters; the rest change only when the
	 * object is filled from outside.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getPay_url() {
		return pay_url;
	}

	public List<CurrentOrderDataDetailBean> getDetail() {
		return detail;
	}
}
