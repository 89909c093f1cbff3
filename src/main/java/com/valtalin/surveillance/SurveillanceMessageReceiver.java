/*
 * Reacts to three broadcasts, matched case-insensitively. A new alarm list replaces the adapter
 * items and may play the notification sound. A deletion removes alarms and may move the list
 * selection. A connectivity change warns when no network is up. It reads and changes the
 * activity's adapter, list, player and toasts.
 */
package com.valtalin.surveillance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;
import com.valtalin.surveillance.model.AbstractBaseModel;
import com.valtalin.surveillance.utils.AppUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

/**
 * 广播接收器 ，接受异步列表警报数据。接收警报删除和网络连接状态变化通知
 * 
 */
class SurveillanceMessageReceiver extends BroadcastReceiver {
  final SurveillanceActivity activity;

  SurveillanceMessageReceiver(SurveillanceActivity activity) {this.activity = activity;}

  @Override
  public void onReceive(Context mcontext, Intent intent) {

    String action = intent.getAction();
    if ("surveillance_message_received".equalsIgnoreCase(action)) { // 异步列表警报数据
      List array = intent.getParcelableArrayListExtra(
              "extra_message_list");
      activity.alarmAdapter.updateItems(array);

      Log.d("SurveillanceActivity", "action received. size : " + array.size());

      // The sound and toast come only when AppUtils allows alerting, while the items are updated
      // either way. The default notification ringtone plays once, not looping, on the notification
      // stream.
      if (AppUtils.shouldAlert(activity.context)) {
        activity.showWarningToast(activity.getString(R.string.tip_async_list_success));
        final Uri defaultSoundUri = RingtoneManager.getActualDefaultRingtoneUri(mcontext,
                RingtoneManager.TYPE_NOTIFICATION);
        activity.asyncPlayer.play(mcontext, defaultSoundUri, false, AudioManager.STREAM_NOTIFICATION);
      }
    } else if ("delete_alarms".equalsIgnoreCase(action)) { // 删除警报
      String[] alarmIds = intent.getStringArrayExtra("alarm_ids");
	    /* 如果列表集合里面包含的该播放的警报记录将会被删除，需要停止 */
      if (intent.hasExtra("local_user")) {
        boolean ccu_local = intent.getBooleanExtra("local_user", false);
        // The playback check runs only for a deletion marked local_user true with exactly one id;
        // multi-id deletions go straight to removal and the scan below.
        if (ccu_local && alarmIds.length == 1) {
          MemorySurvaillanceBean bean = activity.videoView.getCurrentPlaying();

          // The playing alarm is compared when something plays, otherwise the selected alarm is.
          // On a match, selectItem(null, 0, -1L) is called before the row is removed.
          if (bean != null) {
            if (bean.getUnionModel().getModel().getEntity().getAlarmId()
                    .equalsIgnoreCase(alarmIds[0])) {
              activity.listView.selectItem(null, 0, -1L);
            }
          } else {
            if (activity.selectedBean != null
                    && activity.selectedBean.getUnionModel().getModel().getEntity().getAlarmId()
                    .equalsIgnoreCase(alarmIds[0])) {

              activity.listView.selectItem(null, 0, -1L);
            }
          }
        }
      }

      activity.alarmAdapter.removeByKeys(alarmIds);

      // Stays true unless a remaining item has type 3876, and an empty adapter keeps it true.
      // Example: remaining types [5, 3876] stop the loop at index 1 and skip selectItem.
      boolean allRead = true;

      final int count = activity.alarmAdapter.getCount();
      for (int i = 0; i < count; i++) {
        AbstractBaseModel model = (AbstractBaseModel) activity.alarmAdapter.getItem(i);

        if (model.getType() == 3876) {
          allRead = false;
          break;
        }
      }
      if (allRead) {
        activity.listView.selectItem(null, 0, -1L);
      }
    } else if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) { // 网络连接状态是否可用
      NetworkInfo networkInfo = activity.connectivityManager.getActiveNetworkInfo();
      // No active network, or a DISCONNECTED one, counts as offline; the toast shows only while
      // the flipper displays child 0.
      if (networkInfo == null || networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
        if (activity.flipper.getDisplayedChild() == 0) {
          activity.showInfoToast("网络不可用，请检查网络.");
        }
      }
    }
  }
}
