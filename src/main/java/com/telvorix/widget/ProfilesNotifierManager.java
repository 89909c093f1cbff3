/*
 * Keeps at most one ProfilesNotifier in a static field; hide unregisters and clears it.
 */
package com.telvorix.widget;

import android.content.Context;

import com.valtalin.control.core.HouseManageService;

public class ProfilesNotifierManager
{

	private static ProfilesNotifier notifier;

	public static void hide()
	{
		if ( notifier != null )
		{
			notifier.unregister();
			notifier = null;
		}
	}

	public static void show( Context context, HouseManageService houseManageService )
	{
		// Only at configured version 2.3 or later; an existing notifier is reused and refreshed.
		if (app.resources.config.AppConfig.version>=2.3)
		{
			if ( notifier == null )
			{
				notifier = new ProfilesNotifier( context );
			}
			notifier.setService( houseManageService );
		}
		
	}
}
