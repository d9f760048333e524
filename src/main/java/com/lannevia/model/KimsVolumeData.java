/*
 * Data bean for a coupon query reply: a text field for the usage-instructions address plus the
 * list of KimsVolume coupons, both null until set.
 */
package com.lannevia.model;

import java.util.List;

/**
 * 福利券信息对应的bean
 */
public class KimsVolumeData {
	private String coupon_manual_url;//福利券使用说明链接
	/**
	 * Holds whatever list the setter was given, with no copy or null check.
	 */
	private List<KimsVolume> coupon_list;
	
	public List<KimsVolume> getCoupon_list() {
		return coupon_list;
	}
	public void setCoupon_list(List<KimsVolume> coupon_list) {
		this.coupon_list = coupon_list;
	}
	public String getCoupon_manual_url() {
		return coupon_manual_url;
	}
	public void setCoupon_manual_url(String coupon_manual_url) {
		this.coupon_manual_url = coupon_manual_url;
	}
	
}
