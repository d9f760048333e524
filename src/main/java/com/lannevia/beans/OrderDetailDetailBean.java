/*
 * One order line: name, num as a string, price as a double, is_special and special_type as ints,
 * and a picture name.
 */
package com.lannevia.beans;

public class OrderDetailDetailBean {
	private String name;
	private String num;
	private double price;
	private int is_special;
	private int special_type;
	private String picname;

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public double getPrice() {
		return price;
	}

	public int getIs_special() {
		return is_special;
	}

	public int getSpecial_type() {
		return special_type;
	}

	public String getPicname() {
		return picname;
	}
}
