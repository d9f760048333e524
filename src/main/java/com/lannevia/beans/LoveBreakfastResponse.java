/*
 * Extends BaseResponse with one LoveBreakfastData payload in data.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

public class LoveBreakfastResponse extends BaseResponse {
	private LoveBreakfastData data;

	public LoveBreakfastData getData() {
		return data;
	}
	public void setData(LoveBreakfastData data) {
		this.data = data;
	}
}
