/*
 * One community of the user: string communityid and name, both readable and writable.
 */
package com.lannevia.beans;

public class MineCommunity {
	private String communityid;
	private String name;

	public String getCommunityid() {
		return communityid;
	}

	public void setCommunityid(String communityid) {
		this.communityid = communityid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
