/*
 * Gives code outside House access to its protected nickname setter.
 */
package com.valtalin.control.core.device2;

public class HouseUtils {
	public static final void setNickname(final House house, final String nickname) {
		house.setNickname(nickname);
	}
}
