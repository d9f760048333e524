/*
 * Wraps message detail entries with int status res and message msg.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 消息详情的返回
 */
public class MessageUpListBean {
	private int res;
	private String msg;
	private List<MessageUpDataListBean> data;

	public int getRes() {
		return res;
	}

	public String getMsg() {
		return msg;
	}

	public List<MessageUpDataListBean> getData() {
		return data;
	}
}
