package com.valtalin.security.helper;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class SecurityBroadcaster {

	/**
	 * Items are written as Parcelables, so each element must implement Parcelable, as both models
	 * do.
	 */
	public static void broadcastNewMessages(Context context, ArrayList messages) {
		Intent intent = new Intent(SecurityConstants.ACTION_NEW_MESSAGE_RECEIVED);
		intent.putParcelableArrayListExtra(SecurityConstants.EXTRA_MESSAGE_LIST, messages);
		context.sendBroadcast(intent);
	}
}
