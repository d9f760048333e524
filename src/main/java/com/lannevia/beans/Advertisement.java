/*
 * Carries one advertisement's picture, title and link target; fields have only getters, so they
 * keep their defaults (null or 0) until filled from outside the class.
 */
package com.lannevia.beans;

/** One advertisement: url_type 1 opens url, 2 opens the shop shopsid. */
public class Advertisement {

	private int id;
	private String picname;
	private String title;
	private String url;
	private int url_type;
	private int shopsid;

	public int getId() {
		return id;
	}

	public String getPicname() {
		return picname;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int getUrl_type() {
		return url_type;
	}

	public int getShopsid() {
		return shopsid;
	}
}
