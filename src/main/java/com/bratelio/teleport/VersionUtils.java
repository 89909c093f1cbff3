package com.bratelio.teleport;

import org.json.JSONException;

/*
 * Contains helper method to check for supported version of messages.
 * And also holds the supported Versions of Code.
 * 
 */
public final class VersionUtils {
	public static final int VERSION_CODE = 2;

	/**
	 * True only when msg holds a "version" equal to 2. A null message, null msg or absent version
	 * gives false.
	 */
	public static final boolean isVersion2(Message message) throws JSONException {
		boolean isVersion2 = false;

		if (message == null || message.msg == null) {
			return isVersion2;
		}

		if (message.msg.has("version")) {
			// getInt throws JSONException when version is not numeric.
			int value = message.msg.getInt("version");
			switch (value) {
			case VERSION_CODE:
				isVersion2 = true;
				break;
			}
		}

		return isVersion2;
	}
}
