/*
 * Detail data for one shop: name, logo, text, address, level, price and distance settings as
 * strings, counters and flags as ints, a fixphone holder and business hours. Only atten has a
 * setter, so it is the one field that code shown here can change after the object is built.
 */
package com.lannevia.beans;

import java.util.List;

public class ShopDetailDataBean {
	private String id;
	private String typeid;
	private String shopsname;
	private String logo;
	private String content;
	private String activity;
	private String address;
	private String level;
	/**
	 * Prices and distance are strings, so parse them before comparing, for example "20" against a
	 * cart total of 18.5.
	 */
	private String sendprice;
	private String freight_price;
	private String send_distance;
	private String onlinetime;
	private int atten;
	private int attnum;
	private int payline;
	private int is_send;
	private GoodsListDatasPhoneBean fixphone;
	/**
	 * May be null or empty, so check it before iterating.
	 */
	private List<BusinessTime> business_time;
	public String getId() {
		return id;
	}
	public String getTypeid() {
		return typeid;
	}
	public String getShopsname() {
		return shopsname;
	}
	public String getLogo() {
		return logo;
	}
	public String getContent() {
		return content;
	}
	public String getActivity() {
		return activity;
	}
	public String getAddress() {
		return address;
	}
	public String getLevel() {
		return level;
	}
	public String getSendprice() {
		return sendprice;
	}
	public String getFreight_price() {
		return freight_price;
	}
	public String getSend_distance() {
		return send_distance;
	}
	public String getOnlinetime() {
		return onlinetime;
	}
	public int getAtten() {
		return atten;
	}
	public void setAtten(int atten) {
		this.atten = atten;
	}
	public int getAttnum() {
		return attnum;
	}
	public int getPayline() {
		return payline;
	}
	public int getIs_send() {
		return is_send;
	}
	public GoodsListDatasPhoneBean getFixphone() {
		return fixphone;
	}
	public List<BusinessTime> getBusiness_time() {
		return business_time;
	}
}
