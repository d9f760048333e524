package com.lannevia.beans;

/** Reply of the channel download count (channel_apk_count). */
public class DownCountBean {

	private int res;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}
}
