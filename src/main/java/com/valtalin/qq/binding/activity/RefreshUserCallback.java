/*
 * Handles the relogin reply that follows a successful bind. On success it merges the returned
 * fields into the cached user, posts the user on the default EventBus and saves it. Whatever the
 * result, it schedules the activity to finish after a delay.
 */
package com.valtalin.qq.binding.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;
import com.telvorix.user.service.User;
import com.telvorix.user.service.holder.ServiceHolder;

class RefreshUserCallback implements NetCallbackService
{
	final ForceBindCallback callback;
	
	RefreshUserCallback( final ForceBindCallback _callback )
	{
		callback = _callback;
	}
	
	public void onNetResult(ResultInfo resultInfo)
	{
		callback.activity.dismissProgress();
		if( resultInfo.getCode() == ApiConstants.CODE_SUCCESS )
		{
			final User user = callback.activity.userService.getUser();
			// Fields from the reply's extra data are written into the cached user object before it
			// is published and saved.
			User.applyFullFields( user, resultInfo.getExtra() );
			// Publishes the updated user wrapped in a ServiceHolder on the default bus.
			de.greenrobot.event.EventBus.getDefault().post( 
					new ServiceHolder( user ));
			callback.activity.userService.saveUser();
		}
		// Destroy this activity in 2 seconds
		callback.activity.finishHandler.sendMessageDelayed(
				callback.activity.finishHandler.obtainMessage(), 
				2000/*delay*/);
	}
}
