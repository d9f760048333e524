/*
 * One goods category with a string id and name.
 */
package com.lannevia.beans;

/**
 * 商品分类
 */
public class GoodsTypeDataBean {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
