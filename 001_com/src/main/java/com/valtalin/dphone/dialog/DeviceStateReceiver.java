package com.valtalin.dphone.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.dphone.protocol.CallState;
import com.valtalin.dphone.protocol.PhoneMode;

class DeviceStateReceiver extends BroadcastReceiver {
    final UnitMachineCallInActivityDialog dialog;

    DeviceStateReceiver(UnitMachineCallInActivityDialog activity) {
        dialog = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("dphone_state_changed".equals(action)) {
            Log.d("DPhoneService", "received sendBroadcast time " + System.currentTimeMillis());

            String remote = intent.getStringExtra("extra_remote_state");
            String local = intent.getStringExtra("extra_local_state");
            String caller = "";
            if (intent.hasExtra("extra_caller")) {
                caller = intent.getStringExtra("extra_caller");
                if (!TextUtils.isEmpty(caller)) {
                    // Validates the caller; throws on an unknown value.
                    PhoneMode.valueOf(caller);
                }
            }

            Log.d("", "Um,remote " + remote + " local " + local);
            CallState remoteState = CallState.valueOf(remote);
            CallState localState = CallState.valueOf(local);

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
