/*
 * Title-bar state callback for HkvisionSurveillanceActivity: closing the title finishes the
 * activity, while open and select events do nothing.
 */
package com.valtalin.surveillance;

import com.telvorix.base.widget.StateCallback;

class ActivityTitleListener implements StateCallback
{
	final HkvisionSurveillanceActivity activity;
	ActivityTitleListener(HkvisionSurveillanceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect() {
		
	}

}
