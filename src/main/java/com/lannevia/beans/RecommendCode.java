/*
 * Read-only reply with res, msg and the recode string, with getters only.
 */
package com.lannevia.beans;

/**
 * 推荐码的返回
 */
public class RecommendCode {
	private int res;
	private String msg;
	private String recode;

	public int getRes() {
		return res;
	}

	public String getMsg() {
		return msg;
	}

	public String getRecode() {
		return recode;
	}
}
