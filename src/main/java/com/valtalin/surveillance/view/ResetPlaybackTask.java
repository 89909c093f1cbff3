/*
 * Returns an alarm entry to a retry state: pauses its receiver, marks it STATUS_RETRY, drops
 * pending refreshRunnable posts, zeroes progress and speed, then redraws.
 */
package com.valtalin.surveillance.view;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

class ResetPlaybackTask implements Runnable {
	final PlayClickListener clickListener;
	ResetPlaybackTask(PlayClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		
		clickListener.layout.alarmEntry.getDelegateReceiver().pause();
		clickListener.layout.alarmEntry.setStatus(MemorySurvaillanceBean.STATUS_RETRY);
		// Removing queued refreshes keeps one from running after progress is zeroed.
		clickListener.layout.handler.removeCallbacks(clickListener.layout.refreshRunnable);
		clickListener.layout.alarmEntry.setProgress(0d);
		clickListener.layout.alarmEntry.setSpeed(0d);
		clickListener.layout.resetProgress();
		clickListener.layout.refreshState();
	}
}
