/*
 * Two integer constants: a default state of 1 and a maximum count of 15.
 */
package com.valtalin.security.helper;

public interface SecurityLimits {

	public static final int STATE_DEFAULT = 1;
	
	public static final int MAX_COUNT = 15;
}
