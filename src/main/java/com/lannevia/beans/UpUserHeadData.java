/*
 * Holds one string, headimage, which only getHeadimage reads; nothing here sets it.
 */
package com.lannevia.beans;

/**
 * 上传头像返回的数据
 */
public class UpUserHeadData {
	private String headimage;

	public String getHeadimage() {
		return headimage;
	}
}
