/*
 * One row of the booking order list: order number, total, add time, payment codes, pickup code,
 * pay links and the goods bought. Every field is a string except goods_list, which holds
 * PackageBookingOrderGoodsInfo rows. All fields have plain getters and setters with no checks.
 */
package com.lannevia.beans;

import java.util.List;

public class PackageBookingOrderListData {
	private String id;
	private String ordernum;
	private String total;
	/**
	 * The value is in seconds, so multiply by 1000 before building a java.util.Date; for example,
	 * "60" becomes 60000 ms.
	 */
	private String addtime; // 秒
	/**
	 * Both codes are strings, so compare them with equals, for example "2".equals(payment_state).
	 * A null or unlisted code matches none of the listed values.
	 */
	private String payment_type; // 1 货到付款, 2 在线支付
	private String payment_state; // 1 未付款, 2 已付款
	private String goods_code; // 取货码
	private String goto_pay_url;
	private String bjrcb_callback_url;
	/**
	 * May be null when unset, so a caller that iterates it must check first.
	 */
	private List<PackageBookingOrderGoodsInfo> goods_list;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getPayment_type() {
		return payment_type;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	public String getPayment_state() {
		return payment_state;
	}
	public void setPayment_state(String payment_state) {
		this.payment_state = payment_state;
	}
	public String getGoods_code() {
		return goods_code;
	}
	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}
	public String getGoto_pay_url() {
		return goto_pay_url;
	}
	public void setGoto_pay_url(String goto_pay_url) {
		this.goto_pay_url = goto_pay_url;
	}
	public String getBjrcb_callback_url() {
		return bjrcb_callback_url;
	}
	public void setBjrcb_callback_url(String bjrcb_callback_url) {
		this.bjrcb_callback_url = bjrcb_callback_url;
	}
	public List<PackageBookingOrderGoodsInfo> getGoods_list() {
		return goods_list;
	}
	public void setGoods_list(List<PackageBookingOrderGoodsInfo> goods_list) {
		this.goods_list = goods_list;
	}
}
