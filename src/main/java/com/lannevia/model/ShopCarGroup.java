/*
 * One shop's group header in the cart, with an id, a name and a check flag. setCheck lets the
 * group's selection change, whereas ShopCarChild's check flag has no setter.
 */
package com.lannevia.model;

/**
 * 购物车分组(一个店铺)
 */
public class ShopCarGroup {
	private String groupId;
	private String groupName;
	private boolean check;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
