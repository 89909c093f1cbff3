/*
 * When the dialog shows, makes its realtime view visible and places its SurfaceView above the
 * window, so the video is drawn over the dialog.
 */
package com.valtalin.dphone.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.view.SurfaceView;
import android.view.View;

class SurfaceOnTopListener implements OnShowListener {
	final UnitMachineCallInDialog dialog;
	
	SurfaceOnTopListener(UnitMachineCallInDialog dialog2) {
		dialog = dialog2;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		// The cast requires realtimeView to be a SurfaceView; UnitMachineCallInDialog registers
		// this listener only on its DPhoneRealtimeView branch.
		SurfaceView surfaceView = (SurfaceView) this.dialog.realtimeView;
		surfaceView.setVisibility(View.VISIBLE);
		surfaceView.setZOrderOnTop(true);
	}

}
