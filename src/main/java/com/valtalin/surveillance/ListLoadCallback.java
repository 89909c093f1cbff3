/*
 * Handles the result of the alarm-list sync started by RefreshListRunnable. Error, exception and
 * failure responses post the shared error toast, and a sync with no updates posts the success
 * toast. A success asks the activity's alarmReceiver to sync intrusions, which relies on
 * RefreshListRunnable having set that field before sending.
 */
package com.valtalin.surveillance;

import android.content.Context;

import com.valtalin.surveillance.callback.AlarmSyncHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ListLoadCallback extends AlarmSyncHandler
{
	final SurveillanceActivity activity;
	/**
	 * Built once per callback and reused, since it carries no per-call state.
	 */
	private final Runnable failureRunnable = new ListErrorRunnable(this);

	public ListLoadCallback(SurveillanceActivity activity, Context ctx)
	{
		super(ctx);
		this.activity = activity;
	}
	@Override
	protected void onNoUpdates()
	{
		super.onNoUpdates();
		handler.post(new ListSuccessRunnable(this));
	}
	@Override
	public void onError(String message)
	{
		super.onError(message);
		handler.post(failureRunnable);
	}
	@Override
	public void onException(Throwable throwable)
	{
		super.onException(throwable);
		handler.post(failureRunnable);
	}
	@Override
	protected void onSuccess(JSONObject json)
	{
		super.onSuccess(json);
		activity.alarmReceiver.syncIntrusions();
	}
	@Override
	protected void onFailure(JSONObject json) throws JSONException
	{
		super.onFailure(json);
		handler.post(failureRunnable);
	}
	
	
}
