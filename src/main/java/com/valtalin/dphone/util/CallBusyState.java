/*
 * Holds one shared string constant, "call_busy", for references from other code.
 */
package com.valtalin.dphone.util;

public interface CallBusyState {
	public static final String CALL_BUSY = "call_busy";
}
