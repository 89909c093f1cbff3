/*
 * Runs the native media loop for its streamer's handle and then clears that handle, holding the
 * streamer's lock throughout. MediaStreamer.stop can therefore wait on the lock for teardown to
 * finish.
 */
package com.valtalin.dphone.util;

import android.util.Log;

import org.linphone.mediastream.MediastreamerActivity;

class MediaStreamThread extends Thread {
	final MediaStreamer owner;
	
	MediaStreamThread(MediaStreamer streamer) {
		owner = streamer;
	}
	
	@Override
	public void run() {
		synchronized (owner.lock) {
			Log.e("", "Starting mediastream !");
			MediastreamerActivity.runLoop(owner.streamHandle);
			Log.e("", "Mediastreamer ended");
			MediastreamerActivity.clear(owner.streamHandle);
			Log.e("", "Mediastreamer cleared");
		}
	}
}
