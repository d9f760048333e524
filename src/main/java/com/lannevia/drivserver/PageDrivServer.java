/*
 * Reply whose status is a boolean state rather than an int res, with a message and an ActionData
 * payload. Every field has a getter and a setter.
 */
package com.lannevia.drivserver;

public class PageDrivServer {
	private boolean state;
	private String msg;
	private ActionData data;

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ActionData getData() {
		return data;
	}

	public void setData(ActionData data) {
		this.data = data;
	}
}
