/*
 * One product comment: the author's head image, nickname and username, the text, its add time and
 * level, plus a shop id, all unparsed strings with getters only.
 */
package com.lannevia.beans;

public class CommodityCommentDataListBean {
	private String shopsid;
	private String headimage;
	private String nickname;
	private String username;
	private String content;
	private String addtime;
	private String level;
	public String getShopsid() {
		return shopsid;
	}
	public String getHeadimage() {
		return headimage;
	}
	public String getNickname() {
		return nickname;
	}
	public String getUsername() {
		return username;
	}
	public String getContent() {
		return content;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getLevel() {
		return level;
	}
}
