/*
 * Framework service that counts newly synced alarms and shows the running total in one status-bar
 * notification. onUnreadCount adds to the counter and reposts the notification when
 * SurveillanceActivity.getVideoPathSaver() is null and both notification switches allow it.
 * cancelNotification zeroes the counter and removes the notification, and stop does the same. The
 * counter is read and written only inside synchronized (this) blocks.
 */
package com.valtalin.surveillance.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.valtalin.surveillance.SurveillanceActivity;
import com.valtalin.surveillance.receiver.AlarmSyncHandler;
import com.valtalin.surveillance.utils.AppUtils;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.toolkit.BaseService;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 入户视频服务: 警报同步的入口,新警报的通知栏提醒.
 */
public class SurveillanceService extends BaseService {

	public static final String TAG = SurveillanceService.class.getSimpleName();

	/**
	 * Used as both the notification id and the PendingIntent request code, so each post replaces
	 * the previous notification instead of adding one.
	 */
	private static final int NOTIFICATION_ID = 0x5376;

	private Context context = BaseApplication.getInstance();

	/** 通知栏上次清除后收到的新警报数 */
	private int unreadCount = 0;

	@Override
	public String getServiceName() {
		return TAG;
	}

	/**
	 * 警报同步器,首次获取需在主线程.
	 */
	public AlarmSyncHandler getReceiver() {
		return AlarmSyncHandler.getInstance(context);
	}

	/**
	 * 同步到新警报. 入户视频界面未打开且消息提醒打开时,在通知栏提示.
	 */
	public void onUnreadCount(int count) {
		synchronized (this) {
			// The count grows even when no notification is shown, so a later one reports the full
			// total; for example 2 then 3 gives 5.
			unreadCount += count;
		}
		if (SurveillanceActivity.getVideoPathSaver() == null && AppUtils.shouldAlert(context)) {
			showNotification();
		}
	}

	private void showNotification() {
		int total;
		synchronized (this) {
			total = unreadCount;
		}
		Intent intent = new Intent(context, SurveillanceActivity.class);
		intent.putExtra("flag", 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		String content = "您有" + total + "条新的入户视频警报";
		// Auto-cancel removes the notification on tap but leaves unreadCount as it is; only
		// cancelNotification zeroes it.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setAutoCancel(true).setContentTitle("入户视频")
				.setContentText(content).setSmallIcon(R.mipmap.vlin_icon)
				.setTicker(content)
				.setWhen(System.currentTimeMillis())
				.setDefaults(NotificationCompat.DEFAULT_SOUND)
				.setContentIntent(pendingIntent)
				.setNumber(total);
		getNotificationManager().notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * 清除通知栏的警报提醒.
	 */
	public void cancelNotification() {
		synchronized (this) {
			unreadCount = 0;
		}
		getNotificationManager().cancel(NOTIFICATION_ID);
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void stop() {
		super.stop();
		cancelNotification();
	}
}
