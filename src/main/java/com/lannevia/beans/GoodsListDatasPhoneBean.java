package com.lannevia.beans;

/**
 * 店铺的联系电话
 */
public class GoodsListDatasPhoneBean {
	private String phone1;
	private String phone2;
	private String phone3;

	public String getPhone1() {
		return phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public String getPhone3() {
		return phone3;
	}
}
