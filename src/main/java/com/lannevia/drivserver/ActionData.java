/*
 * Holds a single action id string, read and written through its accessors.
 */
package com.lannevia.drivserver;

public class ActionData {
	private String action_id;

	public String getAction_id() {
		return action_id;
	}

	public void setAction_id(String action_id) {
		this.action_id = action_id;
	}
	
}
