/*
 * One page of messages: int status res, a msg string, page nowp, total, and the
 * MessageDataListBean entries.
 */
package com.lannevia.beans;

import java.util.List;

/**
 * 消息列表的返回
 */
public class MessageListBean {
	private int res;
	private String msg;
	private int nowp;
	private int total;
	private List<MessageDataListBean> data;

	public int getRes() {
		return res;
	}

	public int getNowp() {
		return nowp;
	}

	public int getTotal() {
		return total;
	}

	public List<MessageDataListBean> getData() {
		return data;
	}
}
