/*
 * Completes the bind started in BaseServiceDialog.connectService. On connect it unwraps the
 * service from the DPhoneBinder, marks the dialog bound and calls its onServiceBound hook; on
 * disconnect it clears both.
 */
package com.valtalin.dphone.dialog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valtalin.dphone.services.DPhoneBinder;

class DialogServiceConnection implements ServiceConnection {

    final BaseServiceDialog dialog;

    DialogServiceConnection(BaseServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Assumes the binder is a DPhoneBinder; any other IBinder fails the cast.
        dialog.service = ((DPhoneBinder) service).getService();
        dialog.serviceBound = true;
        // Called last, so the hook already sees service set and serviceBound true.
        dialog.onServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        dialog.service = null;
        dialog.serviceBound = false;
    }

}
