/*
 * Minimal reply that holds only a status code and a message, with getters only.
 */
package com.lannevia.beans;

public class QueRenBean {
	private int res;
	private String msg;

	public int getRes() {
		return res;
	}

	public String getMsg() {
		return msg;
	}
}
