/*
 * Holds only the reply status res, as a String.
 */
package com.lannevia.beans;

/**
 * 添加我的小区的返回
 */
public class MineAddCommunityResponse {
	private String res;

	public String getRes() {
		return res;
	}
}
