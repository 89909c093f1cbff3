/*
 * Runs when the callout dialog appears: it sizes the window to 90% of the screen width and half
 * its height, then places the call and starts the ring animation and the tip sound.
 */
package com.valtalin.dphone.dialog;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

class CalloutShowListener implements DialogInterface.OnShowListener {

	final CalloutDialog dialog;

	CalloutShowListener(CalloutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface arg0) {
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
		// Example: a 1080 by 1920 screen gives a 972 by 960 window; the casts truncate any
		// fraction.
		params.width = (int) (0.9 * metrics.widthPixels);
		params.height = (int) (0.5 * metrics.heightPixels);
		dialog.getWindow().setAttributes(params);
		dialog.makeCall();
		dialog.ringAnimation.start();
		dialog.ringtonePlayer.play();
	}
}
