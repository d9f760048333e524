/*
 * Extends BaseResponse with one CheckUrlData payload, reached through getData and setData.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

public class CheckUrlResponse extends BaseResponse {
	private CheckUrlData data;

	public CheckUrlData getData() {
		return data;
	}

	public void setData(CheckUrlData data) {
		this.data = data;
	}
}
