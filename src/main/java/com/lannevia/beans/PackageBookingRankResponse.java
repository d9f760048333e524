/*
 * Rank reply: the status comes from BaseResponse, plus a single PackageBookingRankData payload
 * that stays null unless it is set.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

public class PackageBookingRankResponse extends BaseResponse {
	private PackageBookingRankData data;

	public PackageBookingRankData getData() {
		return data;
	}
	public void setData(PackageBookingRankData data) {
		this.data = data;
	}
}
