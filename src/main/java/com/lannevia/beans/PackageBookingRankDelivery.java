/*
 * Empty class with no fields or methods; it declares the type and nothing more.
 */
package com.lannevia.beans;

public class PackageBookingRankDelivery {
	
}
