/*
 * Plays the ringtone in a loop on the ring stream through an AsyncPlayer and vibrates alongside it
 * when enabled. Vibration follows the ringer mode: it is set from that mode at construction and
 * updated by a registered RingerModeReceiver during playback. play and stop drive sound and
 * vibration together. release stops playback and unregisters the receiver, so it should be the
 * last call. The constructor goes through the overridable registerReceiver and setVibrateEnabled,
 * so subclasses can replace both.
 */
package com.valtalin.dphone.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class RingtonePlayer {
	private final static String PLAYER_NAME = "Ringtone";
	private Context context;
	private Uri ringtoneUri = null;
	private boolean vibrateEnabled = true;

	/**
	 * Vibrator pattern: wait 0 ms, vibrate 1000 ms, pause 1000 ms.
	 */
	private long[] vibratePattern = new long[] {0, 1000, 1000 };
	private AsyncPlayer player = new AsyncPlayer(PLAYER_NAME);
	private Vibrator vibrator = null;
	/**
	 * Lets vibration changes take effect immediately only during playback.
	 */
	private boolean playing = false;
	private BroadcastReceiver ringerModeReceiver = new RingerModeReceiver(this);
	protected AudioManager audioManager;
	
	protected RingtonePlayer(Context context) {
        ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        registerReceiver();

        // Determine the vibration state corresponding to current ringer mode.
        setVibrateEnabled(audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT);
    }
	
	public static RingtonePlayer create(Context context) {
		return new RingtonePlayer(context);
	}
	
	private void startVibrate() {
		// A non-null vibrator marks vibration as running, so a second start does nothing.
		if (vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// Repeat index 1 loops from the first on-period: vibrate 1000 ms, pause 1000 ms,
			// repeating until cancel.
			vibrator.vibrate(vibratePattern, 1);
		}
	}
	
	private void stopVibrate() {
		if (vibrator != null) {
			vibrator.cancel();
			// Cleared so the next start fetches the service again and begins a new pattern.
			vibrator = null;
		}
	}
	
	protected void registerReceiver() {
	    IntentFilter ringerModeFilter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
        context.registerReceiver(ringerModeReceiver, ringerModeFilter);
	}
	
	public void setRingtoneUri(Uri uri) {
	    ringtoneUri = uri;
	}
	
	/**
	 * Sets if we should vibrate during ringtone playing.
	 * @param enable The value indicates enable/disable vibration.
	 */
	public void setVibrateEnabled(boolean enable) {
	    // The XOR is false when the value is unchanged. For example, current true and enable true
	    // returns early.
	    if (!(vibrateEnabled ^ enable)) {
            return;
        }

	    vibrateEnabled = enable;
	    if (playing) {
	        if (vibrateEnabled) {
	            startVibrate();
	        } else {
	            stopVibrate();
	        }
	    }
	}
	
	public void setVibratePattern(long[] pattern) {
		vibratePattern = pattern;
	}
	
	protected void unregisterReceiver() {
	    context.unregisterReceiver(ringerModeReceiver);
	}
	
	public void play() {
		// Passing true makes AsyncPlayer loop the sound until stop.
		player.play(context, ringtoneUri, true, AudioManager.STREAM_RING);
		if (vibrateEnabled) {
			startVibrate();
		}
		playing = true;
	}
	
	public void stop() {
		player.stop();
		stopVibrate();
		playing = false;
	}
	
	public boolean isPlaying() {
	    return playing;
	}
	
	/**
	 * The method that should be called when the player is no longer used.
	 */
	public void release() {
	    if (isPlaying()) {
	        stop();
	    }
	    
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so release should run only once.
        unregisterReceiver();
	}
}
