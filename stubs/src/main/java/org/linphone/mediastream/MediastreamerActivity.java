// Stand-in for the VoIP media streamer (mediastreamer2 behind JNI). There is no audio engine here:
// the calls let the code run and nothing is sent or heard. initDefaultArgs hands out a handle;
// runLoop blocks, as the streaming loop does, until stopMediaStream is called (or returns at once
// if that came first); clear forgets the handle.
package org.linphone.mediastream;

import java.util.HashMap;
import java.util.Map;

public class MediastreamerActivity {

	private static final Object LOCK = new Object();
	/** handle -> stopped */
	private static final Map<Integer, Boolean> STREAMS = new HashMap<Integer, Boolean>();
	private static int nextHandle = 1;

	private MediastreamerActivity() {
	}

	public static int initDefaultArgs() {
		synchronized (LOCK) {
			int handle = nextHandle++;
			STREAMS.put(handle, Boolean.FALSE);
			return handle;
		}
	}

	public static boolean parseArgs(int argc, String[] argv, int handle) {
		return true;
	}

	public static void setupMediaStreams(int handle) {
	}

	public static void runLoop(int handle) {
		synchronized (LOCK) {
			while (Boolean.FALSE.equals(STREAMS.get(handle))) {
				try {
					LOCK.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	public static void stopMediaStream() {
		synchronized (LOCK) {
			for (Map.Entry<Integer, Boolean> stream : STREAMS.entrySet()) {
				stream.setValue(Boolean.TRUE);
			}
			LOCK.notifyAll();
		}
	}

	public static void clear(int handle) {
		synchronized (LOCK) {
			STREAMS.remove(handle);
		}
	}
}
