/*
 * Serializable data bean for one coupon. Every field is a String, including the face value, the
 * threshold amount and the validity dates, so callers must parse them before doing arithmetic or
 * comparing dates. KimsVolumeData carries a list of these beans, and KimsVolumeAddResponse carries
 * a single one. Because it implements Serializable, an instance can be put into an Android Intent
 * or Bundle as a Serializable extra.
 */
package com.lannevia.model;

import java.io.Serializable;

/**
 * 福利券对应的bean 
 */
public class KimsVolume implements Serializable {
	
	private String id;//福利券id
	private String uid;//用户id
	private String coupon_id;//福利券类型id
	private String state;//福利券状态
	private String coupon_name;//福利券名称
	private String coupon_code;//福利券号码
	/**
	 * The face value is kept as text, for example "10", and is never converted to a number inside
	 * this class.
	 */
	private String coupon_price;//面值
	private String expire_start;//有效日期开始
	private String expire_end;//有效日期结束
	private String type;//福利券类型
	/**
	 * Both count fields are plain strings that no method in this class reads or checks.
	 */
	private String coupon_num;
	private String coupon_inventory;
	private String coupon_type;//福利券属性
	private String coupon_typeid_name;
	/**
	 * Like coupon_price, this is text that callers must parse before comparing it with an order
	 * total.
	 */
	private String full_price;//满足钱数
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getCoupon_id() {
		return coupon_id;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCoupon_name() {
		return coupon_name;
	}
	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}
	public String getCoupon_code() {
		return coupon_code;
	}
	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}
	public String getCoupon_price() {
		return coupon_price;
	}
	public void setCoupon_price(String coupon_price) {
		this.coupon_price = coupon_price;
	}
	public String getExpire_start() {
		return expire_start;
	}
	public void setExpire_start(String expire_start) {
		this.expire_start = expire_start;
	}
	public String getExpire_end() {
		return expire_end;
	}
	public void setExpire_end(String expire_end) {
		this.expire_end = expire_end;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCoupon_num() {
		return coupon_num;
	}
	public void setCoupon_num(String coupon_num) {
		this.coupon_num = coupon_num;
	}
	public String getCoupon_inventory() {
		return coupon_inventory;
	}
	public void setCoupon_inventory(String coupon_inventory) {
		this.coupon_inventory = coupon_inventory;
	}
	public String getCoupon_type() {
		return coupon_type;
	}
	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}
	public String getFull_price() {
		return full_price;
	}
	public void setFull_price(String full_price) {
		this.full_price = full_price;
	}
	public String getCoupon_typeid_name() {
		return coupon_typeid_name;
	}
	public void setCoupon_typeid_name(String coupon_typeid_name) {
		this.coupon_typeid_name = coupon_typeid_name;
	}
	@Override
	public String toString() {
		return "KimsVolume [id=" + id + ", uid=" + uid + ", coupon_id="
				+ coupon_id + ", state=" + state + ", coupon_name="
				+ coupon_name + ", coupon_code=" + coupon_code
				+ ", coupon_price=" + coupon_price + ", expire_start="
				+ expire_start + ", expire_end=" + expire_end + ", type="
				+ type + ", coupon_num=" + coupon_num + ", coupon_inventory="
				+ coupon_inventory + ", coupon_type=" + coupon_type
				+ ", coupon_typeid_name=" + coupon_typeid_name + ", full_price="
				+ full_price + "]";
	}	
}
