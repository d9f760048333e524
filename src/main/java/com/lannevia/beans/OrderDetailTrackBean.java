/*
 * One tracking step: addtime, content and people, all strings with getters only.
 */
package com.lannevia.beans;

public class OrderDetailTrackBean {
	private String addtime;
	private String content;
	private String people;

	public String getAddtime() {
		return addtime;
	}

	public String getContent() {
		return content;
	}

	public String getPeople() {
		return people;
	}
}
