/*
 * A reply with int status res, message msg and an int id, all with getters and setters.
 */
package com.lannevia.beans;

public class IsUidBean {
	private int res;
	private String msg;
	private int id;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
