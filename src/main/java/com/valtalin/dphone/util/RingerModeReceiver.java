/*
 * On a ringer-mode change, and only while its player is playing, enables vibration for any mode
 * except silent (normal or vibrate) and disables it for silent.
 */
package com.valtalin.dphone.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class RingerModeReceiver extends BroadcastReceiver {
    final RingtonePlayer owner;
    
    RingerModeReceiver(RingtonePlayer player) {
        owner = player;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.RINGER_MODE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction()) && owner.isPlaying()) {
            owner.setVibrateEnabled(owner.audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT);
        }
    }
}
