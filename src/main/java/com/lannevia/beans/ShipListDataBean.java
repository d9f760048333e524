/*
 * One shipping entry: contact name, phone, address parts, area code, sex and coordinates, all as
 * strings, plus the defa flag. Only defa has a setter, so it is the one field that code shown here
 * can change.
 */
package com.lannevia.beans;

public class ShipListDataBean {
	private String id;
	private String name;
	private String phone;
	private String address;
	private String detail_address;
	private String code;
	private String province;
	private String city;
	private String village;
	private String sex;
	/**
	 * Coordinates stay strings here, so parse them with Double.parseDouble before doing any
	 * distance math.
	 */
	private String longitude;
	private String latitude;
	/**
	 * This is a boxed Integer, so getDefa returns null when it was never set. Unboxing that null
	 * into an int then throws a NullPointerException.
	 */
	private Integer defa;

	public String getId() {
		return id;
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

	public String getCode() {
		return code;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getVillage() {
		return village;
	}

	public String getSex() {
		return sex;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public Integer getDefa() {
		return defa;
	}

	public void setDefa(int defa) {
		this.defa = defa;
	}
}
