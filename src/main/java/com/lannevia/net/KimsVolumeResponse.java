/*
 * Response bean for a coupon query, where data wraps the coupon list and instructions address.
 */
package com.lannevia.net;

import com.lannevia.model.KimsVolumeData;

/**
 * 福利券查询 返回结果的对应bean
 */
public class KimsVolumeResponse extends BaseResponse {

	private KimsVolumeData data;

	public KimsVolumeData getData() {
		return data;
	}

	public void setData(KimsVolumeData data) {
		this.data = data;
	}
	
}
