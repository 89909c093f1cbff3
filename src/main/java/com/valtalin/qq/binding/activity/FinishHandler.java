/*
 * Finishes the binding activity when any message arrives; RefreshUserCallback posts one with a
 * delay so the screen closes a little after binding.
 */
package com.valtalin.qq.binding.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FinishHandler extends Handler
{
	final QQbundlingActivity activity;
	
	FinishHandler( final QQbundlingActivity _activity, final Looper looper )
	{
		super(looper);
		activity = _activity;
	}
	public void handleMessage(Message msg)
	{
		activity.finish();
	} 
}
