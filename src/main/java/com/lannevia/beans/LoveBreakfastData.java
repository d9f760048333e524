/*
 * Holds a notice string and a list of LoveBreakfast items, both null until set; the list is kept
 * by reference rather than copied.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 爱早点商品列表数据类
 */
public class LoveBreakfastData {
	private String notice;
	private List<LoveBreakfast> sub_goods_list;
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public List<LoveBreakfast> getSub_goods_list() {
		return sub_goods_list;
	}
	public void setSub_goods_list(List<LoveBreakfast> sub_goods_list) {
		this.sub_goods_list = sub_goods_list;
	}
	
}
