/*
 * Response wrapper that adds a single MineQrCodeCard payload, stored and returned as is, to what
 * it inherits from BaseResponse.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

public class MineQrCodeCardResponse extends BaseResponse{

	private MineQrCodeCard data;

	public MineQrCodeCard getData() {
		return data;
	}

	public void setData(MineQrCodeCard data) {
		this.data = data;
	}

}
