/*
 * Holds one compile-time switch, ENABLED, fixed at true.
 */
package com.valtalin.security.helper;

public class DebugFlags {
	public static final boolean ENABLED = true;
}
