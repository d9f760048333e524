/*
 * Pairs an int result code with a list of GoodsTypeDataBean entries; the list stays null until
 * setTypes runs.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * Bean类,分类的大类
 */
public class GoodsTypeBean {
	private int res;
	private List<GoodsTypeDataBean> types;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public List<GoodsTypeDataBean> getTypes() {
		return types;
	}

	public void setTypes(List<GoodsTypeDataBean> types) {
		this.types = types;
	}

}
