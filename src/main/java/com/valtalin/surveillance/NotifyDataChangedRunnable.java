/*
 * Tells the activity's alarm adapter its data changed; downloadAlarmVideo posts it so the list
 * redraws on the main thread.
 */
package com.valtalin.surveillance;

class NotifyDataChangedRunnable implements Runnable
{
	final SurveillanceActivity activity;
	NotifyDataChangedRunnable(SurveillanceActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		activity.alarmAdapter.notifyDataSetChanged();
	}
}
