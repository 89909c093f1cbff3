/*
 * Replays the activity's selected alarm through playSelectedBean; savePath posts it once a video
 * path has been stored for that alarm.
 */
package com.valtalin.surveillance;

class ShowCurrentBeanRunnable implements Runnable {
	final SurveillanceActivity activity;

	ShowCurrentBeanRunnable(SurveillanceActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.playSelectedBean(activity.selectedBean);
	}

}
