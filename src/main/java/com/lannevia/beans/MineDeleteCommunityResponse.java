/*
 * Holds only the reply status res, as a String.
 */
package com.lannevia.beans;

/**
 * 删除我的小区的返回
 */
public class MineDeleteCommunityResponse {
	private String res;

	public String getRes() {
		return res;
	}
}
