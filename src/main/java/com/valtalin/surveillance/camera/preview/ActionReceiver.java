/*
 * Maps three connection broadcasts onto the owning RealtimePicView: connection close and login
 * failure mark the network unavailable, while login success registers the push listener and then
 * marks the network available.
 */
package com.valtalin.surveillance.camera.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver extends BroadcastReceiver {

    final RealtimePicView owner;
    ActionReceiver(RealtimePicView outter) {
        this.owner = outter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_on_connection_close".equalsIgnoreCase(action)) {
            owner.networkReceiver.onNetworkUnavailable();
        } else if ("action_on_login_success".equalsIgnoreCase(action)) {
            // The listener is registered before the poll thread is woken, so replies to the next
            // request already reach the view.
            owner.registerResponseListener();
            owner.networkReceiver.onNetworkAvailable(null);
        } else if ("action_on_login_failure".equalsIgnoreCase(action)) {
            owner.networkReceiver.onNetworkUnavailable();
        }
    }
}
