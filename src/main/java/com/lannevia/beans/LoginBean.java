/*
 * Fields are the int status res and message msg, int user_id, nickname, recode, headimage, token,
 * appkey and a RongIMBean; all have getters only, so unset fields stay null or 0.
 */
package com.lannevia.beans;

/**
 * 登录、注册、验证码等接口的返回
 */
public class LoginBean {
	private int res;
	private String msg;
	private int user_id;
	private String nickname;
	private String recode;
	private String headimage;
	private String token;
	private String appkey;
	private RongIMBean rongIM;

	public int getRes() {
		return res;
	}

	public String getMsg() {
		return msg;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRecode() {
		return recode;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getToken() {
		return token;
	}

	public String getAppkey() {
		return appkey;
	}

	public RongIMBean getRongIM() {
		return rongIM;
	}
}
