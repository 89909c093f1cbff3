/*
 * A Runnable that the bean's scheduled executor runs every 8000 ms to check how long ago progress
 * last arrived.
 */
package com.valtalin.surveillance.bean;

import android.util.Log;

/**
 * Marks the bean as failed when no progress has arrived within the timeout.
 */
class TimeoutChecker implements Runnable {
	final MemorySurvaillanceBean owner;

	TimeoutChecker(final MemorySurvaillanceBean bean) {
		owner = bean;
	}

	@Override
	public void run() {
		long timeDifference = System.currentTimeMillis()
				- owner.mLastUpdateTime;

		// Example: progress stamped 3000 ms after the timer starts gives a gap of 5000 at the 8000
		// ms check, so nothing happens. At 16000 ms the gap is 13000, and the check fires.
		if (timeDifference > 8000L) {
			Log.d("s", "timeout set to error");
			// A bean in RETRY is closed and any other bean fails. Both go through setStatus, which
			// stops the timer.
			if (owner.mStatus == MemorySurvaillanceBean.STATUS_RETRY) {
				owner.setStatus(MemorySurvaillanceBean.STATUS_CLOSED);
			} else {
				owner.setStatus(MemorySurvaillanceBean.STATUS_ERROR);
			}
			if (owner.mTargetUpdateListener != null) {
				owner.mTargetUpdateListener.onProgress(0, 0);
			} else {
				Log.d("s", "time diff " + timeDifference);
			}
		}
	}

}
