/*
 * Process-wide holder of order fields kept as strings: shopsid, consigneeId, reid, linkman,
 * address, code, phone, total, intag, payment, distri and content. Screens share the one instance
 * from getInstance; each field starts null and keeps its last value until set again, so values
 * from an earlier order remain unless overwritten.
 */
package com.lannevia.beans;

/**
 * 提交订单时的订单信息（单例）
 */
public class MyInfoData {
	/**
	 * Created lazily by getInstance and never cleared, so it lives as long as the loaded class.
	 */
	private static MyInfoData instance;

	private String shopsid;
	private String consigneeId;
	private String reid;
	private String linkman;
	private String address;
	private String code;
	private String phone;
	private String total;
	private String intag;
	private String payment;
	private String distri;
	private String content;

	/**
	 * synchronized makes two threads calling first at once get the same object; the field setters
	 * themselves are not synchronized.
	 */
	public static synchronized MyInfoData getInstance() {
		if (instance == null) {
			instance = new MyInfoData();
		}
		return instance;
	}

	public String getShopsid() {
		return shopsid;
	}

	public void setShopsid(String shopsid) {
		this.shopsid = shopsid;
	}

	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}

	public String getReid() {
		return reid;
	}

	public void setReid(String reid) {
		this.reid = reid;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getIntag() {
		return intag;
	}

	public void setIntag(String intag) {
		this.intag = intag;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getDistri() {
		return distri;
	}

	public void setDistri(String distri) {
		this.distri = distri;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
