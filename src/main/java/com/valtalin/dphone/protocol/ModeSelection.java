/*
 * Wraps a PhoneMode parsed from its exact name. of throws IllegalArgumentException for an unknown
 * or differently cased name, and NullPointerException for null.
 */
package com.valtalin.dphone.protocol;

public class ModeSelection {
	private PhoneMode mode;
	
	public static ModeSelection of(String mode) {
		ModeSelection ms = new ModeSelection();
		ms.mode = PhoneMode.valueOf(mode);
		return ms;
	}
	
	public boolean isManage() {
		return mode != null && mode == PhoneMode.MANAGE;
	}
	
	public boolean isHaMain() {
		return mode != null && mode == PhoneMode.HA_MAIN;
	}

	public PhoneMode getMode() {
		return mode;
	}
}
