/*
 * Left title-bar button handler that closes the QQ binding screen by finishing the activity.
 */
package com.valtalin.qq.binding.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final QQbundlingActivity activity;
	
	CloseClickListener( final QQbundlingActivity _activity )
	{
		activity = _activity;
	}
	
	public void onClick( final View v )
	{
		activity.finish();
	}
}
