/*
 * The two caller modes ModeSelection can parse, matched by exact name.
 */
package com.valtalin.dphone.protocol;

public enum PhoneMode {
	MANAGE,
	HA_MAIN;
}
