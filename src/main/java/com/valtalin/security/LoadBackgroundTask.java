/*
 * Loads the configured background picture off the UI thread and shows it when done. doInBackground
 * fills the activity's backgroundHelper and decodes the bitmap into activity.background;
 * onPostExecute then runs on the UI thread, crops the bitmap, sizes both the background and the
 * mask views to the screen width, and sets the image.
 */
package com.valtalin.security;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.security.helper.BitmapUtils;
import com.valtalin.security.helper.DefenceConfig;

class LoadBackgroundTask extends AsyncTask<Void, Void, Void>
{
	final AppSecurityActivity activity;
	
	LoadBackgroundTask( final AppSecurityActivity _activity )
	{
		activity = _activity;
	}
	
	protected Void doInBackground( Void[] param )
	{
		// Assigns the activity's helper from here, so the activity depends on this task to fill
		// backgroundHelper.
		activity.backgroundHelper = DefenceConfig.getInstance();
		activity.backgroundHelper.load( activity.controlApp );
		String bgPath = activity.backgroundHelper.getBackgroundPath();
		Log.d("temp","background image "+ bgPath);
		// An empty or null path leaves background null, and onPostExecute then changes nothing.
		if(!TextUtils.isEmpty(bgPath))
		{
			activity.background = BitmapFactory.decodeFile(bgPath);
			Log.d("temp", "bitmap null ? " + activity.background);
		}
		return null;
	}
	
	protected void onPostExecute( final Void param )
	{
		super.onPostExecute(param);
		if(activity.background != null)
		{
			activity.background = BitmapUtils.crop(activity.background, 20);
			// Both views get the same size so the mask lines up with the background.
			activity.fitImageToScreen(activity.background, activity.backgroundView);
			activity.fitImageToScreen(activity.background, activity.maskImage);
			activity.backgroundView.setImageBitmap(activity.background);
		}
	}
}
