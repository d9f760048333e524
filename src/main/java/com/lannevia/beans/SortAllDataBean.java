/*
 * Pairs two lists, the distance-sort entries and the sort-list entries, both stored by reference.
 * toString prints each list through its own toString, and a null list prints as null.
 */
package com.lannevia.beans;

import java.util.List;

public class SortAllDataBean {
	private List<SortDistanceBean> sort_distance;
	private List<SortListDataBean> sort_list;
	public List<SortDistanceBean> getSort_distance() {
		return sort_distance;
	}
	public void setSort_distance(List<SortDistanceBean> sort_distance) {
		this.sort_distance = sort_distance;
	}
	public List<SortListDataBean> getSort_list() {
		return sort_list;
	}
	public void setSort_list(List<SortListDataBean> sort_list) {
		this.sort_list = sort_list;
	}
	@Override
	public String toString() {
		return "SortAllDataBean [sort_distance=" + sort_distance
				+ ", sort_list=" + sort_list + "]";
	}
	
}
