/*
 * Receiver DPhoneService registers for logout and application-exit broadcasts; its onReceive is
 * empty, so those broadcasts change nothing in the service.
 */
package com.valtalin.dphone.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogoutReceiver extends BroadcastReceiver
{
    final DPhoneService service;

    LogoutReceiver(DPhoneService service)
    {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
