/*
 * Plain holder of three strings, type, img and name, with getters and setters and no checks. type
 * is a string, not a number.
 */
package com.lannevia.beans;

public class SaleBean {
	private String type;
	private String img;
	private String name;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
