/*
 * Off and on values, used for Status columns and the stored house security mode.
 */
package com.valtalin.security.db;

public interface StatusCodes {

	public static final int STATE_OFF = 0;
	public static final int STATE_ON = 1;
}
