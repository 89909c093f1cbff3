/*
 * States that StateMessage matches by exact, case-sensitive name when it parses its State field.
 */
package com.valtalin.dphone.protocol;

public enum CallState {
	IDLE, 
	INCALL, 
	BUSY, 
	CALLING,
	CALLINGOUT;
}
