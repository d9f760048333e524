/*
 * One message record: id and cid, title, content and introduction, type infortype, shop and order
 * ids, add time, read flag is_read and two click fields, all strings.
 */
package com.lannevia.beans;

/**
 * 一条消息（消息中心与本地消息表）
 */
public class MessageDataListBean {
	private String id;
	private String cid;
	private String title;
	private String content;
	private String introduction;
	private String infortype;
	private String shopsid;
	private String addtime;
	/**
	 * A String with a setter, so a holder can mark a message read in place; any check on it
	 * compares text.
	 */
	private String is_read;
	/**
	 * clickevent and clickoperation are stored as given; this class does not interpret them.
	 */
	private String clickevent;
	private String clickoperation;
	private String orderid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getInfortype() {
		return infortype;
	}

	public void setInfortype(String infortype) {
		this.infortype = infortype;
	}

	public String getShopsid() {
		return shopsid;
	}

	public void setShopsid(String shopsid) {
		this.shopsid = shopsid;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public String getClickevent() {
		return clickevent;
	}

	public void setClickevent(String clickevent) {
		this.clickevent = clickevent;
	}

	public String getClickoperation() {
		return clickoperation;
	}

	public void setClickoperation(String clickoperation) {
		this.clickoperation = clickoperation;
	}

	/**
	 * orderid has a getter but no setter, so it can be filled only from outside the class.
	 */
	public String getOrderid() {
		return orderid;
	}
}
