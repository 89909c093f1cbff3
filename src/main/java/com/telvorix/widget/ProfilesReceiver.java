package com.telvorix.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by ProfilesNotifier for the widget update action: each broadcast redraws the ongoing
 * notification with the current scenes.
 */
class ProfilesReceiver extends BroadcastReceiver
{

	final ProfilesNotifier notifier;

	ProfilesReceiver( ProfilesNotifier notifier )
	{
		this.notifier = notifier;
	}

	@Override
	public void onReceive( Context context, Intent intent )
	{
		notifier.showNotification();
	}
}
