/*
 * Routes DPhoneService's broadcasts by action: login success restarts the subscription and
 * heartbeat, a new push hands its data to the service's push parser, a connection close cancels
 * pending heartbeats, and a ringer-mode change updates ringtone vibration.
 */
package com.valtalin.dphone.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

class ServiceEventReceiver extends BroadcastReceiver {

    final DPhoneService service;

    ServiceEventReceiver(DPhoneService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_on_login_success".equals(intent.getAction())) {
            service.startHeartbeat();
            Log.d(DPhoneService.TAG, "ACTION_ON_LOGIN_SUCCESS");
        } else if ("action_new_push_received".equals(intent.getAction())) {
            Log.d(DPhoneService.TAG, "ACTION_NEW_MESSAGE_RECEIVED");
            String data = intent.getStringExtra("extra_push_data");
            DPhoneService.deliverPushMessage(service, data);
        } else if ("action_on_connection_close".equalsIgnoreCase(intent.getAction())) {
            // The handler is null after onDestroy.
            if (service.handler != null)
                service.handler.removeMessages(DPhoneService.MSG_HEARTBEAT); // 心跳消息
        } else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
            if (service.ringtonePlayer != null) {
                //静音模式（震动）只有当正在RUNNING时才动作
                if (service.ringtonePlayer.isPlaying()) {
                    // Only adjusted while the ringtone plays: silent mode turns vibration off, any
                    // other mode, such as vibrate or normal, turns it on.
                    service.ringtonePlayer.setVibrateEnabled(service.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ? false : true);
                }
            }
        }
    }
}
