/*
 * Runnable that has the activity mark its alarms read when run.
 */
package com.valtalin.surveillance;

class UpdateListRunnable implements Runnable {
	final SurveillanceActivity activity;

	UpdateListRunnable(SurveillanceActivity activity) {this.activity = activity;}

	@Override
	public void run() {
		activity.markAlarmsRead();
	}
}
