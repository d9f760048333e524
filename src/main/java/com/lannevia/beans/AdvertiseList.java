/*
 * Holds an advertisement list reply: an int status code res and the Advertisement entries in data.
 */
package com.lannevia.beans;

import java.util.List;

/** Reply of the advertisement list (auoutlist). */
public class AdvertiseList {

	private int res;
	private List<Advertisement> data;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public List<Advertisement> getData() {
		return data;
	}

	public void setData(List<Advertisement> data) {
		this.data = data;
	}
}
