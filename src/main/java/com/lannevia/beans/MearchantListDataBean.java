/*
 * Holds one merchant's listing data: identity, contact numbers, delivery terms, location, opening
 * state and a list of recent sale items. Each private field has a matching getter and setter, and
 * no method checks or converts a value, so what one caller stores is exactly what the next caller
 * reads. Values that look numeric, such as prices, distance and coordinates, are kept as strings;
 * only is_send, is_service, is_rest and shopstype are ints.
 */
package com.lannevia.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets an instance be written with Java object serialization. That also walks
 * fixphone and each element of sale_list, so their classes must be serializable too, or writing
 * throws NotSerializableException.
 */
public class MearchantListDataBean implements Serializable{
	private String id;//商家ID
	private String shopsname;//商家名称
	private String level;//商家级别
	private String address;//商家地址
	private String connum;//商家电话
	private String logo;//商家logo
	private String phone;//商家联系方式
	private String atten;//电话
	private String payline;//起送价
	/**
	 * Unlike phone, connum and atten, this is a nested object rather than a string, and it stays
	 * null until setFixphone is called.
	 */
	private FixPhone fixphone;//固定电话
	private String distance;//距离
	private String is_goods;//是否有商品名称大图
	/**
	 * Because this is an int, an instance where it was never set reads 0 rather than null, unlike
	 * string flags such as is_goods and is_business.
	 */
	private int is_send;//是否配送
	private String activity;//活动标签
	private String sendprice;//配送费
	private String slogan;//口号
	/**
	 * Coordinates are kept as text, so a caller that needs numbers must parse them, and
	 * Double.parseDouble throws on null or non-numeric text.
	 */
	private String longitude;//经度
	private String latitude;//纬度
	private String is_business;//上下班1营业0不营业
	private String send_distance;//配送半径
	private String freight_price;//免配送费金额
	private String sort ;
	private String buynum;
	/**
	 * is_service, is_rest and shopstype default to 0 when never set, so for these fields 0 means
	 * both "unset" and a real stored value.
	 */
	private int is_service;//是否开通包月预约商家
	private int is_rest;//是否开通0新零售 1没开通
	private int shopstype;//0.传统卖场，1：新零售
	private String content;//营业时间
	private String shopslink;//商家主页链接
	//最近特价福利数据
	private List<SaleBean> sale_list;


	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getBuynum() {
		return buynum;
	}
	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}
	public int getIs_service() {
		return is_service;
	}
	public void setIs_service(int is_service) {
		this.is_service = is_service;
	}
	public int getIs_rest() {
		return is_rest;
	}
	public void setIs_rest(int is_rest) {
		this.is_rest = is_rest;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getIs_goods() {
		return is_goods;
	}
	public void setIs_goods(String is_goods) {
		this.is_goods = is_goods;
	}
	public int getIs_send() {
		return is_send;
	}
	public void setIs_send(int is_send) {
		this.is_send = is_send;
	}
	public String getSendprice() {
		return sendprice;
	}
	public void setSendprice(String sendprice) {
		this.sendprice = sendprice;
	}
	public String getSlogan() {
		return slogan;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public FixPhone getFixphone() {
		return fixphone;
	}
	public void setFixphone(FixPhone fixphone) {
		this.fixphone = fixphone;
	}
	public String getPayline() {
		return payline;
	}
	public void setPayline(String payline) {
		this.payline = payline;
	}
	public String getAtten() {
		return atten;
	}
	public void setAtten(String atten) {
		this.atten = atten;
	}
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
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getConnum() {
		return connum;
	}
	public void setConnum(String connum) {
		this.connum = connum;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getIs_business() {
		return is_business;
	}
	public void setIs_business(String is_business) {
		this.is_business = is_business;
	}
	public String getSend_distance() {
		return send_distance;
	}
	public void setSend_distance(String send_distance) {
		this.send_distance = send_distance;
	}
	public String getFreight_price() {
		return freight_price;
	}
	public void setFreight_price(String freight_price) {
		this.freight_price = freight_price;
	}
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}

	public List<SaleBean> getSale_list() {
		return sale_list;
	}
	public void setSale_list(List<SaleBean> sale_list) {
		this.sale_list = sale_list;
	}
	@Override
	public String toString() {
		// Concatenates every field into one line. Null references print as the text null, and
		// fixphone and sale_list use their own toString, so the output grows with the size of the
		// sale list.
		return "MearchantListDataBean [id=" + id + ", shopsname=" + shopsname
				+ ", level=" + level + ", address=" + address + ", connum="
				+ connum + ", logo=" + logo + ", phone=" + phone + ", atten="
				+ atten + ", payline=" + payline + ", fixphone=" + fixphone
				+ ", distance=" + distance + ", is_goods=" + is_goods
				+ ", is_send=" + is_send + ", activity=" + activity
				+ ", sendprice=" + sendprice + ", slogan=" + slogan
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", is_business=" + is_business + ", send_distance="
				+ send_distance + ", freight_price=" + freight_price
				+ ", sort=" + sort + ", buynum=" + buynum + ", is_service="
				+ is_service + ", is_rest=" + is_rest + ", shopstype="
				+ shopstype + ", content=" + content + ", shopslink="
				+ shopslink + ", sale_list=" + sale_list + "]";
	}
	public int getShopstype() {
		return shopstype;
	}
	public void setShopstype(int shopstype) {
		this.shopstype = shopstype;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getShopslink() {
		return shopslink;
	}
	public void setShopslink(String shopslink) {
		this.shopslink = shopslink;
	}

}
