/*
 * Forwards the extra_push_data string of a push broadcast to the service's handlePushData and
 * ignores broadcasts without it. The service registers this receiver for its new-push action.
 */
package com.valtalin.control.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PushBroadcastReceiver extends BroadcastReceiver {

    final HouseManageServiceImpl service;

    PushBroadcastReceiver(HouseManageServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("extra_push_data");
        if (!TextUtils.isEmpty(data)) {
            service.handlePushData(data);
        }
    }
}
