/*
 * Top-level JSON key names that the security message parser checks and reads.
 */
package com.valtalin.security.helper;

public interface JsonKeys {

	public static final String KEY_TYPE = "Type";
	
	public static final String KEY_DATA = "Data";
}
