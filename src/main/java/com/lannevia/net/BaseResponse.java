/*
 * Shared status code and message that the response classes inherit, with getters and setters.
 */
package com.lannevia.net;

public class BaseResponse {
	private int res;
	private String msg;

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
}
