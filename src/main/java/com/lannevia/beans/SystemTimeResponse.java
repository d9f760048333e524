/*
 * Adds one SystemTimeDataResponse payload to the state inherited from BaseResponse, held by
 * reference behind a plain getter and setter.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

public class SystemTimeResponse extends BaseResponse{
	
	private SystemTimeDataResponse data;

	public SystemTimeDataResponse getData() {
		return data;
	}

	public void setData(SystemTimeDataResponse data) {
		this.data = data;
	}
	
}
