/*
 * One area node with id, name and level as strings; getters only, Serializable with a fixed
 * serialVersionUID.
 */
package com.lannevia.beans;

import java.io.Serializable;

/**
 * 区域（区、街道、小区）
 */
public class MearchantAddress implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String level;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLevel() {
		return level;
	}
}
