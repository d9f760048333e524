/*
 * Wraps the list of consignee entries; it has no status field.
 */
package com.lannevia.beans;

import java.util.List;

public class ConsigneeBean {
	private List<ConsigneeDataBean> data;

	public List<ConsigneeDataBean> getData() {
		return data;
	}
}
