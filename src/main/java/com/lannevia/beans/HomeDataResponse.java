/*
 * Extends BaseResponse with one HomeDataData payload, null until setData is called.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

/**
 * Home 响应
 * data类 HomeDataData
 */
public class HomeDataResponse extends BaseResponse {
	private HomeDataData data;

	public HomeDataData getData() {
		return data;
	}

	public void setData(HomeDataData data) {
		this.data = data;
	}

}
