/*
 * List reply for booking orders: the status comes from BaseResponse, and data holds one
 * PackageBookingOrderListData per order. data may be null or empty.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;
import java.util.List;

public class PackageBookingOrderListResponse extends BaseResponse {
	private List<PackageBookingOrderListData> data;

	public List<PackageBookingOrderListData> getData() {
		return data;
	}
	public void setData(List<PackageBookingOrderListData> data) {
		this.data = data;
	}
}
