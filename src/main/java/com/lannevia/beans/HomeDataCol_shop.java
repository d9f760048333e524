/*
 * Mutable holder for one shop record: address, name, logo, level, flags, delivery and price
 * values, distance, sort and type ids, all as strings, plus a list of SaleBean entries. Every
 * accessor passes values through untouched, so parsing, defaults and null handling all fall to the
 * code that reads the bean.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * shop
 */
public class HomeDataCol_shop {
	private String address;
	private String shopsname;
	private String is_operate;
	/**
	 * level, like the flag fields around it, is text; comparisons must use equals rather than ==,
	 * because two equal strings need not be the same object.
	 */
	private String level;
	private String is_business;
	private String logo;
	private String buynum;
	private String is_send;
	private String payline;
	private String freight_price;
	private String sendprice;
	/**
	 * send_distance and distance are both strings, and the bean keeps no unit for them and no
	 * relation between them.
	 */
	private String send_distance;
	
	private String activity;
	private String is_goods;
	/**
	 * distance is text too, so sorting shops by it numerically needs a parse first; as strings,
	 * "10" sorts before "9".
	 */
	private String distance;
	private String sort;
	private String id;
	private String typeid;
	private String is_service;
	/**
	 * is_rest and is_service are independent strings, and nothing in the bean restricts which
	 * values either one holds.
	 */
	private String is_rest;
	private String range_type;
	/**
	 * Stays null until setSale_list runs; the setter keeps the given list itself, so later changes
	 * to that list show through getSale_list.
	 */
	private List<SaleBean> sale_list;

	
	


	public String getSend_distance() {
		return send_distance;
	}

	public void setSend_distance(String send_distance) {
		this.send_distance = send_distance;
	}

	public String getSendprice() {
		return sendprice;
	}

	public void setSendprice(String sendprice) {
		this.sendprice = sendprice;
	}

	public String getFreight_price() {
		return freight_price;
	}

	public void setFreight_price(String freight_price) {
		this.freight_price = freight_price;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getRange_type() {
		return range_type;
	}

	public void setRange_type(String range_type) {
		this.range_type = range_type;
	}

	public String getIs_service() {
		return is_service;
	}

	public void setIs_service(String is_service) {
		this.is_service = is_service;
	}

	public String getIs_rest() {
		return is_rest;
	}

	public void setIs_rest(String is_rest) {
		this.is_rest = is_rest;
	}

	public List<SaleBean> getSale_list() {
		return sale_list;
	}

	public void setSale_list(List<SaleBean> sale_list) {
		this.sale_list = sale_list;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getIs_business() {
		return is_business;
	}

	public void setIs_business(String is_business) {
		this.is_business = is_business;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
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

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getIs_goods() {
		return is_goods;
	}

	public void setIs_goods(String is_goods) {
		this.is_goods = is_goods;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
