/*
 * Reply for one booking order's details. The inherited res and msg carry the status, and data
 * holds the order itself. Data has only getters, so no code shown here fills it in. Its prices and
 * totals are strings, and day_list holds PackageBookingOrderDayInfo entries.
 */
package com.lannevia.beans;

import com.lannevia.net.BaseResponse;

import java.util.List;

/**
 * 预约订单详情
 */
public class PackageBookingOrderInfoResponse extends BaseResponse {
	/**
	 * There is no setter, so this is null unless it is set from outside this class. Check it for
	 * null before reading nested values such as getData().getDay_list().
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String payment_type;
		private String payment_state;
		private String goto_pay_url;
		private String bjrcb_callback_url;
		private String goods_code;
		private String ordernum;
		private String linkman;
		private String phone;
		private String address;
		private String order_msg;
		private String goods_total_price;
		private String freight_total_price;
		private String coupon_total_price;
		/**
		 * Amounts are strings, so parse them before adding or comparing; as text, "10" sorts
		 * before "9".
		 */
		private String total;
		private List<PackageBookingOrderDayInfo> day_list;

		public String getPayment_type() {
			return payment_type;
		}
		public String getPayment_state() {
			return payment_state;
		}
		public String getGoto_pay_url() {
			return goto_pay_url;
		}
		public String getBjrcb_callback_url() {
			return bjrcb_callback_url;
		}
		public String getGoods_code() {
			return goods_code;
		}
		public String getOrdernum() {
			return ordernum;
		}
		public String getLinkman() {
			return linkman;
		}
		public String getPhone() {
			return phone;
		}
		public String getAddress() {
			return address;
		}
		public String getOrder_msg() {
			return order_msg;
		}
		public String getGoods_total_price() {
			return goods_total_price;
		}
		public String getFreight_total_price() {
			return freight_total_price;
		}
		public String getCoupon_total_price() {
			return coupon_total_price;
		}
		public String getTotal() {
			return total;
		}
		public List<PackageBookingOrderDayInfo> getDay_list() {
			return day_list;
		}
	}
}
