/*
 * Carries one boolean set by its only constructor, read with ismMsg and replaced with setmMsg.
 */
package com.lannevia.beans;

public class EventMineBean {
	private boolean mMsg;
	
    public boolean ismMsg() {
		return mMsg;
	}

	public void setmMsg(boolean mMsg) {
		this.mMsg = mMsg;
	}

	public EventMineBean(boolean msg) {
        this.mMsg = msg;
    }
}
