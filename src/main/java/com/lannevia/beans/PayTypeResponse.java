/*
 * Response that adds a list of PayType entries to what BaseResponse holds; the list is stored and
 * returned by reference.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

import java.util.List;

public class PayTypeResponse extends BaseResponse{

	private List<PayType> data ;

	public List<PayType> getData() {
		return data;
	}

	public void setData(List<PayType> data) {
		this.data = data;
	}
	
		
}
