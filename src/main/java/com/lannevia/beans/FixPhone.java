/*
 * Holds three phone numbers as strings; being Serializable, it can be put into an Intent extra or
 * Bundle.
 */
package com.lannevia.beans;

import java.io.Serializable;

public class FixPhone implements Serializable {
	private String phone1;
	private String phone2;
	private String phone3;
	public String getPhone1() {
		return phone1;
	}
	public String getPhone2() {
		return phone2;
	}
	public String getPhone3() {
		return phone3;
	}
}
