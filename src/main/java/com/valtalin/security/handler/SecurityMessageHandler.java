/*
 * Stores incoming security messages and raises alarms for them. save parses the JSON into
 * entities, inserts each as a SecurityModel with status STATE_OFF and broadcasts the new models.
 * For a batch of exactly one entity it classifies the defence area and, depending on the house's
 * stored security mode, posts a notification to the main looper and sends an alarm broadcast.
 * Finally it trims the security table to its 100 highest row ids.
 */
package com.valtalin.security.handler;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valtalin.security.AppSecurityActivity;
import com.valtalin.security.bean.SecurityEntity;
import com.valtalin.security.db.SecurityColumns;
import com.valtalin.security.db.SecurityContentProvider;
import com.valtalin.security.db.SecurityDatabaseHelper;
import com.valtalin.security.db.StatusCodes;
import com.valtalin.security.helper.HouseNameHelper;
import com.valtalin.security.helper.SecurityBroadcaster;
import com.valtalin.security.helper.SecurityEnabledChecker;
import com.valtalin.security.helper.SecurityMessageParser;
import com.valtalin.security.helper.SecurityPreferences;
import com.valtalin.security.helper.SecurityUserHelper;
import com.valtalin.security.model.AbstractBaseModel;
import com.valtalin.security.model.SecurityModel;
import com.valtalin.security.storage.SecurityStore;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityMessageHandler implements SecurityStore {
	private static final String TAG = SecurityMessageHandler.class
			.getSimpleName();
	/**
	 * Used as both the PendingIntent request code and the notification id, so each new alarm
	 * replaces the previous notification instead of adding one.
	 */
	private static final int NOTIFICATION_ID = 0x5375;

	// 1 for fire or emergency alarms, 2 for intrusion, -1 otherwise
	private int classifyAlarm(SecurityEntity entity) {
		// Fire or emergency is tested first, so an area mentioning both fire and intrusion yields
		// 1.
		int type = -1;
		if (entity.getDefenceArea().indexOf("火灾") != -1
				|| entity.getDefenceArea().indexOf("紧急") != -1) {
			type = 1;
		} else if (entity.getDefenceArea().indexOf("入侵") != -1) {
			type = 2;
		}
		return type;

	}

	private void sendAlarmBroadcast(Context context, int type) {
		// Unclassified areas produce no broadcast.
		if (type == -1)
			return;
		Intent intent = new Intent();
		intent.setAction("ACTION_NEW_SECURITY_ARRIVER");
		intent.putExtra("security_type", type);
		context.sendBroadcast(intent);
	}

	void showNotification(Context context, SecurityEntity entity, int typeSize) {
		// Shown only while the security notifications are switched on in the settings.
		if (!SecurityEnabledChecker.isSecurityEnabled(context)) {
			return;
		}
		Intent intent = new Intent(context, AppSecurityActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT with a fixed request code reuses one PendingIntent for every alarm.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The defence area and device name joined by a space, used as both body text and ticker.
		String content = entity.getDefenceArea() + " " + entity.getDeviceName();
		// DEFAULT_ALL requests the default sound, vibration and lights; setNumber shows the count
		// passed in.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setAutoCancel(true).setContentTitle("安防警报")
				.setContentText(content).setSmallIcon(getIconResId(entity))
				.setTicker(content)
				.setWhen(System.currentTimeMillis())
				.setDefaults(NotificationCompat.DEFAULT_ALL)
				.setContentIntent(pendingIntent)
				.setNumber(typeSize);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	private int getIconResId(SecurityEntity entity) {
		// Same fire or emergency test as classifyAlarm, so type 1 gets the fire icon and every
		// other area, unclassified ones included, gets the intrusion icon.
		return (entity.getDefenceArea().indexOf("火灾") != -1 || entity
				.getDefenceArea().contains("紧急")) ? R.mipmap.icon_fire_alarm
				: R.mipmap.icon_illegal_enter;
	}

	@Override
	public void save(Context context, JSONObject jsonObject, String houseId) throws JSONException {

		// Empty JSON stores nothing and skips the trim.
		if (jsonObject.length() == 0)
			return;

		String userId = SecurityUserHelper.getUserId(context);
		List<SecurityEntity> entities = SecurityMessageParser
				.parseSecurityList(jsonObject.toString(), userId, houseId);

		ContentResolver resolver = context.getContentResolver();
		SecurityModel model = null;
		List<AbstractBaseModel> newMessages = new ArrayList<>();

		for (SecurityEntity entity : entities) {
			// Every new record starts with status STATE_OFF.
			model = new SecurityModel(userId, StatusCodes.STATE_OFF, entity);
			Uri insertUri = resolver.insert(SecurityContentProvider.SECURITY_URI,
					model.toContentValues());
			model.setId(ContentUris.parseId(insertUri));
			newMessages.add(model);
		}

		SecurityBroadcaster.broadcastNewMessages(context, newMessages);

		// Batches of zero or several entities are stored and broadcast but raise no notification
		// or alarm broadcast.
		if (entities.size() == 1) {
			Handler mainHandler = new Handler(context.getMainLooper());

			// Index 0 is the single stored model, already carrying its row id.
			AbstractBaseModel baseModel = newMessages.get(0);
			if (baseModel instanceof SecurityModel) {
				SecurityEntity entity = ((SecurityModel) baseModel).getEntity();
				int alarmType = classifyAlarm(entity);
				// Looked up by house id; a value of 0 is logged as disabled.
				long securityMode = SecurityPreferences.getInstance(context)
						.getSecurityMode(houseId);
				Log.d(TAG, "Disable ? " + (securityMode == StatusCodes.STATE_OFF) + " Type "
						+ alarmType);
				// Example: mode 0 with an intrusion area gives type 2 and nothing is shown; mode 1
				// with the same area shows the notification and broadcasts security_type 2.
				if (securityMode == StatusCodes.STATE_OFF) {
					// only fire alarms are forwarded in this state
					if (alarmType == 1) {
						Log.d(TAG, "Type fire");
						// The notification waits for the main looper, while the broadcast below is
						// sent at once from the calling thread.
						mainHandler.post(new SecurityAlarmRunnable(this,
								context, entity, entities));
						sendAlarmBroadcast(context, alarmType);
					}
				} else {
					// Any nonzero mode notifies for every area; sendAlarmBroadcast then drops type
					// -1, so an unclassified area is shown but not broadcast.
					mainHandler.post(new SecurityNotifyRunnable(this, context,
							entity, entities));
					sendAlarmBroadcast(context, alarmType);
				}
			}
		}
		// keep only the newest 100 security messages
		resolver
				.delete(SecurityContentProvider.SECURITY_URI,
						SecurityColumns.ROW_ID
								+ " NOT IN (SELECT "
								+ SecurityColumns.ROW_ID
								+ " FROM "
								+ SecurityDatabaseHelper.TABLE_SECURITY
								+ " ORDER BY "
								+ SecurityColumns.ROW_ID
								+ " DESC LIMIT 100)", null);
	}
}
