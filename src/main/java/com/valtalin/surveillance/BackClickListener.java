/*
 * Click listener for the title bar's left button that finishes the SurveillanceActivity it was
 * built with.
 */
package com.valtalin.surveillance;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final SurveillanceActivity activity;

	BackClickListener(SurveillanceActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
