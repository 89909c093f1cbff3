/*
 * Hands the bound phone service to the unit-machine call activity: on connect it unwraps the
 * service from the DPhoneBinder into phoneService, and on disconnect it clears the field so the
 * activity's null checks skip service calls.
 */
package com.valtalin.dphone.dialog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valtalin.dphone.services.DPhoneBinder;

class UnitServiceConnection implements ServiceConnection {

    final UnitMachineCallInActivityDialog dialog;

    UnitServiceConnection(UnitMachineCallInActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Assumes the binder is a DPhoneBinder; no bound flag is kept because onDestroy unbinds
        // without a check.
        dialog.phoneService = ((DPhoneBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        dialog.phoneService = null;
    }
}
