/*
 * Holds a shop's id, name, phone string and a FixPhone object, each with a getter and setter and
 * no checks. It is the element type of the shops list in OrderDetailsBean.
 */
package com.lannevia.beans;

//订单相应的商家详情信息
public class ShopsDataBean {
	private String id;//商家ID
	private String shopsname;//商家名称

	private FixPhone fixphone;
	private String phone;//商家电话
	public FixPhone getFixphone() {
		return fixphone;
	}
	public void setFixphone(FixPhone fixphone) {
		this.fixphone = fixphone;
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
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

}
