/*
 * Broadcast receiver that AppSecurityActivity registers for two actions. A login success sends the
 * security requests again; a new-message broadcast pushes the carried list into the adapter and
 * shows a toast only when security is enabled.
 */
package com.valtalin.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtalin.security.helper.SecurityEnabledChecker;

import java.util.ArrayList;

class SecurityMessageReceiver extends BroadcastReceiver
{
	final AppSecurityActivity activity;
	
	SecurityMessageReceiver( final AppSecurityActivity _activity )
	{
		activity = _activity;
	}
	
	public void onReceive( final Context context, final Intent intent )
	{
		
		if( "action_on_login_success".equals( intent.getAction()))
		{
			activity.reportSecurityStatus();
		}
		else if( "security_new_message_received".equalsIgnoreCase( intent.getAction()))
		{
			// If the extra is missing this is null, and it is passed to updateItems unchanged.
			final ArrayList receivedList = intent.getParcelableArrayListExtra("security_message_list");
			activity.adapter.updateItems( receivedList );
			// The list is updated either way; only the toast depends on security being enabled.
			if( SecurityEnabledChecker.isSecurityEnabled( context ))
			{
				activity.showWarningToast( "安防警报更新成功" );
			}
		}
		
	}
}
