/*
 * Serializable pair of strings, is_default and distance, so an instance can be put whole into an
 * Intent or Bundle.
 */
package com.lannevia.beans;

import java.io.Serializable;

public class SortDistanceBean implements Serializable {
	private String is_default;
	private String distance;
	public String getIs_default() {
		return is_default;
	}
	public String getDistance() {
		return distance;
	}
}
