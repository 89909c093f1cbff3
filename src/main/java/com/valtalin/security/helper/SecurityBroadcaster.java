/*
 * Sends an app-wide broadcast carrying a list of new security messages, under the action and extra
 * that receivers match on.
 */
package com.valtalin.security.helper;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class SecurityBroadcaster {

	public static void broadcastNewMessages(Context context, List messages) {
		Intent intent = new Intent(SecurityConstants.ACTION_NEW_MESSAGE_RECEIVED);
		// Copies into a new ArrayList, which the extra method takes; each element must be
		// Parcelable to be written.
		intent.putParcelableArrayListExtra(SecurityConstants.EXTRA_MESSAGE_LIST, new ArrayList(messages));
		context.sendBroadcast(intent);
	}
}
