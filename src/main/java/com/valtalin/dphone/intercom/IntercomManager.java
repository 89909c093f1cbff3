/*
 * Holds a single IntercomSession and hands it out per user id. A different id, compared ignoring
 * case, replaces the session, and reset drops it so the next get builds a new one.
 */
package com.valtalin.dphone.intercom;

import android.text.TextUtils;

public class IntercomManager {
	private static IntercomSession current = null;
	
	public static IntercomControl get(String userId) {
		if (TextUtils.isEmpty(userId)) {
			throw new IllegalArgumentException("user id can't be null.");
		}
		
		if (current == null) {
			current = new IntercomSession(userId);
		} else {
			if (!current.getUserId().equalsIgnoreCase(userId)) {	// user changed
				current = new IntercomSession(userId);
			}
		}
		
		return current;
	}
	
	public static void reset() {
		current = null;
	}
}
