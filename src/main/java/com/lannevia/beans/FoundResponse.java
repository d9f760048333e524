/*
 * Pairs an int status res with the list of Found entries.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 发现列表
 */
public class FoundResponse {
	private int res;
	private List<Found> data;

	public int getRes() {
		return res;
	}

	public List<Found> getData() {
		return data;
	}
}
