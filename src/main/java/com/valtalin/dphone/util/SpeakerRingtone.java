package com.valtalin.dphone.util;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

public class SpeakerRingtone extends RingtonePlayer {
	protected SpeakerRingtone(Context context) {
		super(context);
	}
	
	protected SpeakerRingtone(Context context, Uri uri) {
		super(context);
        super.setRingtoneUri(uri);
        super.setVibrateEnabled(false);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
    }

	@Override
    protected void registerReceiver() {
        // Override this method to disable receiver registration.
    }
	
	@Override
    public void setVibrateEnabled(boolean flag) {
        // Override this method to disable vibration on ringer state changing.
    }
	
	@Override
	protected void unregisterReceiver() {
		// Override this method to disable receiver registration.
	}
	
	@Override
	public void setRingtoneUri(Uri uri) {
	    // Override this method to prevent modification.
	}
	
	@Override
	public void setVibratePattern(long[] pattern) {
	    // Override this method to prevent modification.
	}
	
	/**
	 * Create new ringtone with specified ringtone uri.
	 * @param context The ring tone will attach to.
	 * @param uri The ring tone uri.
	 * @return Ringtone instance.
	 */
	public static final SpeakerRingtone createWithUri(Context context, Uri uri) {
		return new SpeakerRingtone(context, uri);
	}
}
