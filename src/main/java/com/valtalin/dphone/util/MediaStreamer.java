/*
 * Starts and stops a native media stream through MediastreamerActivity. start builds an argv-style
 * argument list, obtains a handle and parses the arguments into it. It then sets up the streams
 * and hands the loop to a MediaStreamThread. stop signals the native side, then blocks on the
 * shared lock until that thread has finished and cleared the handle.
 */
package com.valtalin.dphone.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.linphone.mediastream.MediastreamerActivity;

public class MediaStreamer {
	private static final String TAG = MediaStreamer.class.getSimpleName();
	private final static boolean DEBUG = true;
	int streamHandle;
	Thread mediaThread;
	short localPort = 8886;
	short remotePort = 8886;
	int bitrateKbps = 256;
	Object lock = new Object();
	private boolean started = false;
	
	/**
	 * Starts MediaStreamer with given parameters.
	 * @param param Target IP to send/receive stream.
	 */
	public void start(String param) {
		// Repeat calls are ignored until stop resets started.
		if (started) {
			Log.d(TAG, "Mediastreamer has Started , Nothing to be done.");
			return;
		}
		String ip = "";
		if (! TextUtils.isEmpty(param)) {
			ip = param;
		}
		if (DEBUG) {
			Log.d(TAG, "remote ip : " + ip + " , paramters " + param);
		}
		List<String> args = new ArrayList<String>();
		// The first element fills the program-name slot, and the count passed to parseArgs
		// includes it.
		args.add("prog_name");
		args.add("--local");
		args.add("8886");
		args.add("--remote");
		// A null or empty param leaves ip empty, giving ":8886". A param of "host" gives
		// "host:8886".
		args.add(ip + ":" + remotePort);
		args.add("--payload");
		args.add("111");
		args.add("--bitrate");
		// 256 kbps times 1000 gives the string "256000".
		args.add(Integer.toString(bitrateKbps * 1000));
		args.add("");
		args.add("--ec-tail 200");
		args.add("");
		args.add("--ng-threshold 0.0002");
		args.add("--verbose");
		streamHandle = MediastreamerActivity.initDefaultArgs();
		String[] argsarr = new String[args.size()];
		MediastreamerActivity.parseArgs(args.size(), args.toArray(argsarr), streamHandle);
		MediastreamerActivity.setupMediaStreams(streamHandle);
		mediaThread = new MediaStreamThread(this);
		mediaThread.start();
		started = true;
	}
	
	public boolean isStarted() {
		return started;
	}
	
	public void stop() {
		MediastreamerActivity.stopMediaStream();
		Log.d("", "Waiting for complete mediastremer destruction");
		// Blocks until MediaStreamThread releases the lock after runLoop and clear have returned.
		synchronized (lock) {
			Log.d("", "MediastreamerActivity destroyed");
		}
		started = false;
	}
}
