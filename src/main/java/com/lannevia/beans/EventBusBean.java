/*
 * Wraps a single boolean flag, fixed at construction and changeable later through setmMsg.
 */
package com.lannevia.beans;

public class EventBusBean {
	private boolean mMsg;
	
    public boolean ismMsg() {
		return mMsg;
	}

	public void setmMsg(boolean mMsg) {
		this.mMsg = mMsg;
	}

	public EventBusBean(boolean msg) {
        this.mMsg = msg;
    }
}
