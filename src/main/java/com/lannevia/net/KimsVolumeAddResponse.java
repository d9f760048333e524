/*
 * Response bean for adding a coupon, where data holds the single added KimsVolume.
 */
package com.lannevia.net;

import com.lannevia.model.KimsVolume;

/**
 * 福利券添加 返回消息对应bean
 */
public class KimsVolumeAddResponse extends BaseResponse {
	private KimsVolume data;

	public KimsVolume getData() {
		return data;
	}

	public void setData(KimsVolume data) {
		this.data = data;
	}
	
}
