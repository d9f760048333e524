/*
 * Serializable sort option with is_default, sort_id and name. All three are read-only strings, so
 * an instance can travel whole in a Bundle.
 */
package com.lannevia.beans;

import java.io.Serializable;

public class SortListDataBean implements Serializable {
	private String is_default;
	private String sort_id;
	private String name;
	public String getIs_default() {
		return is_default;
	}
	public String getSort_id() {
		return sort_id;
	}
	public String getName() {
		return name;
	}
}
