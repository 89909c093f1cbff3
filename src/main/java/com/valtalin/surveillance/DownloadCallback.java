/*
 * Response callback for an alarm-video download request sent by
 * SurveillanceActivity.downloadAlarmVideo. Error, exception and failure responses each call the
 * base handler, log, then post a RefreshAdapterRunnable onto the activity's handler. A success
 * only logs the response object and posts nothing.
 */
package com.valtalin.surveillance;

import android.content.Context;
import android.util.Log;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;
import com.valtalin.surveillance.callback.DebugLoggingRequest;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadCallback extends DebugLoggingRequest
{
	MemorySurvaillanceBean bean = null;
	final SurveillanceActivity activity;
	public DownloadCallback(SurveillanceActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}
	/**
	 * The refresh is posted rather than run directly, so it runs on the handler's thread, which is
	 * the activity's main thread.
	 */
	private void isCompleted()
	{
		activity.handler.post(new RefreshAdapterRunnable(this));
	}
	public void setBean(MemorySurvaillanceBean bean)
	{
		this.bean = bean;
	}
	@Override
	public void onError(String errorMessage)
	{
	
		super.onError(errorMessage);
		Log.d("s","errorMessage " + errorMessage );
		isCompleted();
	}
	@Override
	public void onException(Throwable throwable)
	{
	
		super.onException(throwable);
		Log.d("s", "onException ", throwable);
		isCompleted();
	}
	
	@Override
	protected void onSuccess(JSONObject obj)
	{
		super.onSuccess(obj);
		
		Log.i("USJJDHGSYDYS","obj："+obj);
	}
	
	@Override
	protected void onFailure(JSONObject json) throws JSONException
	{
		
		super.onFailure(json);
		isCompleted();
	}
}
