/*
 * Read-only reply holding res, msg and the phone number, with getters only.
 */
package com.lannevia.beans;

/**
 * 修改密码：取手机号、校验验证码的返回
 */
public class PwBean {
	private int res;
	private String msg;
	private String phone;

	public int getRes() {
		return res;
	}

	public String getMsg() {
		return msg;
	}

	public String getPhone() {
		return phone;
	}
}
