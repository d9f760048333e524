/*
 * One consignee: id, code, name, phone, and an address split into a general part and
 * detail_address, all strings with getters only.
 */
package com.lannevia.beans;

public class ConsigneeDataBean {
	private String id;
	private String code;
	private String name;
	private String phone;
	private String address;
	private String detail_address;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getDetail_address() {
		return detail_address;
	}
}
