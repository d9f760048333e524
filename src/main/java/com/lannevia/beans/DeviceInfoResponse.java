/*
 * A device-info reply with string status res and message msg, both readable and writable.
 */
package com.lannevia.beans;

public class DeviceInfoResponse {
	private String res;
	private String msg;

	public String getRes() {
		return res;
	}

	public void setRes(String res) {
		this.res = res;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
