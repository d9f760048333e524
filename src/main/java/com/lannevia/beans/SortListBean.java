/*
 * Wraps a SortAllDataBean with an int result code, as OrderDetailsBean does, without extending
 * BaseResponse; res reads 0 until set.
 */
package com.lannevia.beans;

public class SortListBean {
	private int res;
	private SortAllDataBean data;
	public int getRes() {
		return res;
	}
	public void setRes(int res) {
		this.res = res;
	}
	public SortAllDataBean getData() {
		return data;
	}
	public void setData(SortAllDataBean data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "SortListBean [res=" + res + ", data=" + data + "]";
	}
	
}
