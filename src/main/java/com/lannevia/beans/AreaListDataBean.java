/*
 * One area entry with a string id and a display name.
 */
package com.lannevia.beans;

public class AreaListDataBean {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
