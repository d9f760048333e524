/*
 * One goods entry of an order, holding only its picture name.
 */
package com.lannevia.beans;

public class CurrentOrderDataDetailBean {
	private String goodspic;

	public String getGoodspic() {
		return goodspic;
	}
}
