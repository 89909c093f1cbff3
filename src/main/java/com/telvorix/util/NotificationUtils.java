/*
 * Posts and cancels one restart notification under a fixed id, through a NotificationManager
 * cached from the first Context it sees. Tapping the notification sends a broadcast, limited to
 * this app's package, that carries the given user object.
 */
package com.telvorix.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telvorix.vlink.bean.UserBean;
import com.bratelio.vanke.sunan.mobile.R;

public class NotificationUtils {

    /**
     * The same number serves as the PendingIntent request code and the notification id, so each
     * new call replaces the previous notification and intent.
     */
    private static final int RESTART_NOTIFICATION_ID = 198901;

    private static NotificationManager notificationManager;

    public static void cancelNotification(Context context){
        getNotificationManager(context).cancel(RESTART_NOTIFICATION_ID);
    }

    /**
     * 在appContext显示一个重启提示通知
     * @param appContext
     */
    public static void showRestartNotification(Context appContext,String notificationText,UserBean user){
        // 点击通知时发送重启广播
        Intent startIntent = new Intent();
        startIntent.setAction("com.telvorix.restart_the_app");
        startIntent.setPackage(appContext.getPackageName());
        startIntent.putExtra("USERBEAN",user);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // broadcast carries the latest user. FLAG_IMMUTABLE stops the receiver of the
        // PendingIntent from changing the intent.
        PendingIntent restartIntent = PendingIntent.getBroadcast(appContext, RESTART_NOTIFICATION_ID, startIntent , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        
        Notification.Builder builder = new Notification.Builder(appContext);
        
        builder.setContentTitle("Vlink").setContentText(notificationText)
        .setSmallIcon(R.mipmap.vlin_icon).setContentIntent(restartIntent);
        // getNotification is the older name for build on Notification.Builder.
        Notification noti= builder.getNotification();
        // Assigning the field replaces every default, so only the default sound applies, not
        // vibration or lights.
        noti.defaults = Notification.DEFAULT_SOUND;

        getNotificationManager(appContext).cancel(RESTART_NOTIFICATION_ID);
        getNotificationManager(appContext).notify(RESTART_NOTIFICATION_ID, noti);
    }
    
    /**
     * This clears every notification posted by the app, not just the restart one.
     */
    public static void cancelAllNotifications(Context context){
        getNotificationManager(context).cancelAll();
    }
    
    private static NotificationManager getNotificationManager(Context context){
        if(notificationManager == null){
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

}
