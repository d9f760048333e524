/*
 * BaseResponse subclass carrying a single UpUserHeadData payload, which is stored and returned
 * unchanged.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

public class UpUserHeadResponse extends BaseResponse{

	private UpUserHeadData data ;

	public UpUserHeadData getData() {
		return data;
	}

	public void setData(UpUserHeadData data) {
		this.data = data;
	}
		
}
