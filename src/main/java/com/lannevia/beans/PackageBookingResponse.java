/*
 * Empty class that declares the type only; unlike the other response classes here, it does not
 * extend BaseResponse.
 */
package com.lannevia.beans;

public class PackageBookingResponse {
	
}
