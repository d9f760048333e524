/*
 * Message detail fields title, content, addtime and name as strings, readable only through
 * getters.
 */
package com.lannevia.beans;

/**
 * 消息详情的数据
 */
public class MessageUpDataListBean {
	private String title;
	private String content;
	private String addtime;
	private String name;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getName() {
		return name;
	}
}
