package com.valtalin.control.core.view;

import android.view.View;

import com.valtalin.control.core.device.SceneDevice;
import com.telvorix.base.widget.ViewVisibilityListener;

class SocketTouchListener implements ViewVisibilityListener {
	final SocketListView panel;

	SocketTouchListener(SocketListView panel) {
		this.panel = panel;
	}

	@Override
	public void onTimerStarted(View v) {
		// Activates the scene at the item's flat index. Sets longPressed so that clicks are
		// ignored until the run finishes.
		panel.longPressed = true;
		((SceneDevice) panel.device.getDevices().get((Integer) v.getTag()))
				.activate();

	}

	@Override
	public void onTimerFinished(View v) {
		// Re-enables click handling in SocketItemClickListener.
		panel.longPressed = false;
	}
}
