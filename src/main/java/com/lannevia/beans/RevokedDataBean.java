/*
 * One read-only entry with a reason text and an int type code.
 */
package com.lannevia.beans;

public class RevokedDataBean {
	private String reason;
	private int type;

	public String getReason() {
		return reason;
	}

	public int getType() {
		return type;
	}
}
