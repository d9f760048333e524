/*
 * Holds a start and end time as two unparsed strings.
 */
package com.lannevia.beans;

public class BusinessTime {
	private String start_time;
	private String end_time;
	public String getStart_time() {
		return start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
}
