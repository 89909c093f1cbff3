/*
 * Keeps the call-in activity dialog in step with state-change broadcasts from DPhoneService. Each
 * matching intent supplies the remote and local states as CallState names. When both are INCALL
 * the dialog moves to its lobby view. Any other pair finishes the dialog.
 */
package com.valtalin.dphone.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.dphone.protocol.CallState;
import com.valtalin.dphone.protocol.PhoneMode;
import com.valtalin.dphone.services.DPhoneService;

class DeviceStateReceiver extends BroadcastReceiver {
    final UnitMachineCallInActivityDialog dialog;

    DeviceStateReceiver(UnitMachineCallInActivityDialog activity) {
        dialog = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (DPhoneService.ACTION_DPHONE_STATE_CHANGED.equals(action)) {
            Log.d("DPhoneService", "received sendBroadcast time " + System.currentTimeMillis());

            String remote = intent.getStringExtra(DPhoneService.EXTRA_REMOTE_STATE);
            String local = intent.getStringExtra(DPhoneService.EXTRA_LOCAL_STATE);
            // Stays empty when the extra is absent, and an empty caller skips validation.
            String caller = "";
            if (intent.hasExtra(DPhoneService.EXTRA_CALLER)) {
                caller = intent.getStringExtra(DPhoneService.EXTRA_CALLER);
                if (!TextUtils.isEmpty(caller)) {
                    // Validates the caller; throws on an unknown value.
                    PhoneMode.valueOf(caller);
                }
            }

            Log.d("", "Um,remote " + remote + " local " + local);
            // Enum valueOf throws when an extra is missing (null) or is not an exact constant
            // name, so both state extras are required.
            CallState remoteState = CallState.valueOf(remote);
            CallState localState = CallState.valueOf(local);

            // INCALL falls through to default when local is not INCALL. For example, remote INCALL
            // with local IDLE reaches finish(), the same as remote IDLE.
            switch (remoteState) {
            case INCALL:
                if (localState == CallState.INCALL) {
                    dialog.showLobbyState();
                    return;
                }
            default:
            case IDLE:
                break;
            }
            dialog.finish();
        }
    }
}
