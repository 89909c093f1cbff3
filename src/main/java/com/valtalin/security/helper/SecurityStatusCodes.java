/*
 * Integer status values: 0 for off and 1 for on.
 */
package com.valtalin.security.helper;

public interface SecurityStatusCodes {

	public static final int STATUS_OFF = 0;
	
	public static final int STATUS_ON = 1;
	
}
