/*
 * Runs once the list has been populated: it restores the list selection, then starts an alarm sync
 * if the middleware client is connected.
 */
package com.valtalin.surveillance;

import com.bratelio.teleport.TeleportClient;

class RefreshListRunnable implements Runnable
{
	final SurveillanceActivity activity;
	RefreshListRunnable(SurveillanceActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		// A pending refresh from the intent selects position 1 once and clears the flag; with no
		// alarm selected, position 0 is selected instead.
		if (activity.refreshPending)
		{
			activity.listView.selectItem(null, 1, 0L);
			activity.refreshPending = false;
		}
		else if (activity.selectedBean == null)
			activity.listView.selectItem(null, 0, -1L);
		else
			activity.syncListSelection();
		// The client is read again on each run and kept on the activity, where downloadAlarmVideo
		// uses it.
		activity.connection = activity.middlewareService.getClient();
		if (activity.connection != null && activity.connection.getStatus() == TeleportClient.CONNECTED)
		{
			activity.alarmReceiver = activity.surveillanceService.getReceiver();
			activity.alarmReceiver.sendSync(new ListLoadCallback(activity, activity.getApplicationContext()));
		}
	}
}
