/*
 * Provides the base dialog for call screens: it binds to DPhoneService, turns the speakerphone on
 * and keeps the screen awake over the lock screen while open. connectService starts an
 * asynchronous bind through DialogServiceConnection, which sets service, marks serviceBound and
 * then calls the onServiceBound hook, so subclasses must null-check service until that happens.
 * dismiss reverses what the constructors set up: it unbinds, turns the speakerphone off and clears
 * the window flags. startRingtone and stopRingtone share one RingtonePlayer, which is created the
 * first time it is needed.
 */
package com.valtalin.dphone.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.view.WindowManager.LayoutParams;

import com.valtalin.dphone.util.RingtonePlayer;
import com.valtalin.dphone.services.DPhoneService;
import com.valtalin.dphone.services.PhoneService;
import com.bratelio.vanke.sunan.mobile.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseServiceDialog extends Dialog {

    /**
     * Null until DialogServiceConnection delivers the bound service, and set back to null if the
     * service disconnects.
     */
    protected PhoneService service;

    private AudioManager audioManager;

    protected RingtonePlayer ringtone = null;

    protected ServiceConnection serviceConnection = new DialogServiceConnection(this);

    /**
     * Guards disconnectService so unbindService runs only while a bind is marked live;
     * DialogServiceConnection sets it on connect and clears it on disconnect.
     */
    boolean serviceBound = false;

    public BaseServiceDialog(final Context context) {
        super(context, R.style.NoTitleDialog);
        setCanceledOnTouchOutside(false);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Binding starts as soon as the dialog is constructed, before it is shown, so the service
        // may arrive before or after show.
        connectService();
    }

    protected void connectService() {
        Intent intent = new Intent(getContext(), DPhoneService.class);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Speakerphone stays on for the whole life of the dialog; dismiss turns it off again.
        audioManager.setSpeakerphoneOn(true);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Called by the service connection once service is set.
     */
    protected void onServiceBound() {
    }

    public void disconnectService() {
        if (serviceBound) {
            serviceBound = false;
            getContext().unbindService(serviceConnection);
        }
    }

    /**
     * Unlike the one-argument constructor, this one adds none of the keep-screen-on or lock-screen
     * window flags; connectService still turns off cancel on touch outside.
     */
    public BaseServiceDialog(final Context context, final int res) {
        super(context, res);
        connectService();
    }


    protected void startRingtone() {
        if (ringtone == null) {
            ringtone = RingtonePlayer.create(getContext());
        }
        // Stopping first means a repeated call restarts the sound with a fresh play instead of
        // leaving the old playback running.
        stopRingtone();
        ringtone.play();
    }


    protected void stopRingtone() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Because disconnectService clears serviceBound before unbinding, a second dismiss does
        // not unbind twice.
        disconnectService();
        audioManager.setSpeakerphoneOn(false);
        getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().clearFlags(LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().clearFlags(LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().clearFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

}
