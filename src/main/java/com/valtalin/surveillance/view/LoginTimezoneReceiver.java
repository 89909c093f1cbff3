/*
 * Refreshes a SurveillanceRowLayout after a login-success broadcast or a timezone change; any
 * other action is ignored.
 */
package com.valtalin.surveillance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginTimezoneReceiver extends BroadcastReceiver {
    
    final SurveillanceRowLayout layout;

    LoginTimezoneReceiver(SurveillanceRowLayout owner) {
        this.layout = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_on_login_success".equals(intent.getAction())) {
            layout.scheduleRefresh();
        } else if ("android.intent.action.TIMEZONE_CHANGED".equalsIgnoreCase(intent.getAction())) {
            layout.scheduleRefresh();
        }
    }
}
