/*
 * Wraps alarm changes in broadcast intents sent through the given Context. New alarms go out as a
 * Parcelable list under MESSAGE_RECEIVED_ACTION. Deletions go out as an ID array under
 * DELETE_ALARMS_ACTION, and one variant also flags whether a local user made them. Receivers must
 * read the extras with the same SurveillanceConstants keys.
 */
package com.valtalin.surveillance.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public class AlarmBroadcaster {
	private static final String TAG = AlarmBroadcaster.class.getSimpleName();
	
	/**
	 * Broadcasts newly received alarm messages; an empty list sends nothing.
	 * @param c
	 * @param messageList an arraylist of Parcelable object
	 */
	public static void broadcastAlarmsAdded(Context c, ArrayList messageList) {
		// The size is logged before the empty check, so a null list throws here instead of
		// returning quietly.
		Log.d(TAG, "notifyUiForAlarmAdded. size : " + messageList.size());
		if (messageList.size() == 0) return;
		Intent intent = new Intent(SurveillanceConstants.MESSAGE_RECEIVED_ACTION);
		intent.putParcelableArrayListExtra(SurveillanceConstants.EXTRA_MESSAGE_LIST, messageList);
		c.sendBroadcast(intent);
	}
	
	public static void broadcastDeleteAlarms(Context c, String[] alarmBaseOnVersionIds) {
		Intent intent = new Intent(SurveillanceConstants.DELETE_ALARMS_ACTION);
		intent.putExtra(SurveillanceConstants.EXTRA_ALARM_IDS, alarmBaseOnVersionIds);
		c.sendBroadcast(intent);
	}

	/**
	 * Uses the same action and ID extra as broadcastDeleteAlarms and adds a boolean under
	 * EXTRA_LOCAL_USER; intents from the plain variant carry no such extra.
	 */
	public static void broadcastDeleteAlarmsWithUser(Context c, String[] ids, boolean localUser) {
		Intent intent = new Intent(SurveillanceConstants.DELETE_ALARMS_ACTION);
		intent.putExtra(SurveillanceConstants.EXTRA_ALARM_IDS, ids);
		intent.putExtra(SurveillanceConstants.EXTRA_LOCAL_USER, localUser);
		c.sendBroadcast(intent);
	}
}
