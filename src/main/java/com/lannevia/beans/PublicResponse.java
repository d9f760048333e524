/*
 * General reply with a status code, a message and a goods price. Unlike the string prices
 * elsewhere, goodsprice is a double and reads 0.0 when it is never set.
 */
package com.lannevia.beans;

public class PublicResponse {
	private int res;
	private String msg;
	private double goodsprice;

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

	public double getGoodsprice() {
		return goodsprice;
	}

	public void setGoodsprice(double goodsprice) {
		this.goodsprice = goodsprice;
	}
}
