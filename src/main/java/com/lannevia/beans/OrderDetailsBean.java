/*
 * Groups the parts of one order's details into separate lists: order data, detail lines, tracking
 * entries, invoice entries and related shops, plus an int result code. It does not extend
 * BaseResponse and keeps its own res field. Each list is stored by reference and stays null until
 * its setter runs, while res reads 0 until set.
 */
package com.lannevia.beans;

import java.util.List;

//订单详情
public class OrderDetailsBean{
	private int res;
	private List<OrderDetailDataBean> data;
	private List<OrderDetailDetailBean> detail;
	private List<OrderDetailTrackBean> track;
	private List<OrderDetailInvoBean> invo;
	private List<ShopsDataBean> shops;

	public List<ShopsDataBean> getShops() {
		return shops;
	}
	public void setShops(List<ShopsDataBean> shops) {
		this.shops = shops;
	}
	public int getRes() {
		return res;
	}
	public void setRes(int res) {
		this.res = res;
	}
	public List<OrderDetailDataBean> getData() {
		return data;
	}
	public void setData(List<OrderDetailDataBean> data) {
		this.data = data;
	}
	public List<OrderDetailDetailBean> getDetail() {
		return detail;
	}
	public void setDetail(List<OrderDetailDetailBean> detail) {
		this.detail = detail;
	}
	public List<OrderDetailTrackBean> getTrack() {
		return track;
	}
	public void setTrack(List<OrderDetailTrackBean> track) {
		this.track = track;
	}
	public List<OrderDetailInvoBean> getInvo() {
		return invo;
	}
	public void setInvo(List<OrderDetailInvoBean> invo) {
		this.invo = invo;
	}

}
