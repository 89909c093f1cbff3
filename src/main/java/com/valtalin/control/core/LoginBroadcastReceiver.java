/*
 * Reacts to the app's login-success broadcast by refreshing the current house: it pulls all device
 * status again and re-sends the update subscription. With no current session it does nothing, and
 * a JSON error while building the subscription is logged and ignored.
 */
package com.valtalin.control.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;

class LoginBroadcastReceiver extends BroadcastReceiver {

    final HouseManageServiceImpl service;

    LoginBroadcastReceiver(HouseManageServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_on_login_success".equalsIgnoreCase(intent.getAction())) {
            if (service.currentSession != null) {
                service.currentSession.pullAllDeviceStatus();
                try {
                    service.subscribeHouseUpdates();
                } catch (JSONException e) {
                    Log.w(HouseManageService.LOG_TAG, "subscribe control update failured.", e);
                }
            }
        }
    }
}
