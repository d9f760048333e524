/*
 * Reply carrying the status, message, user_id, token, appkey and a nested RongIMBean, all with
 * plain getters and setters. There are two separate token fields, one at the top level and one
 * inside rongIM, and setting one leaves the other unchanged.
 */
package com.lannevia.beans;

public class UnRegist {
	private int res;
	private String msg;
	private String user_id;
	private RongIMBean rongIM;
	private String token;
	private String appkey;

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

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public RongIMBean getRongIM() {
		return rongIM;
	}

	public void setRongIM(RongIMBean rongIM) {
		this.rongIM = rongIM;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
}
