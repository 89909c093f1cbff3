package com.telvorix.smartcontrols.items;

import android.view.View;

import com.telvorix.base.widget.ViewVisibilityListener;

/**
 * {@link com.telvorix.base.widget.ProgressView ProgressView} Click handler that
 * invokes methods of receiving view on
 * {@link com.telvorix.base.widget.ViewVisibilityListener ViewVisibilityListener} callbacks
 */
class DeviceClickHandler implements ViewVisibilityListener {

	final DeviceItemView owner;

	DeviceClickHandler(final DeviceItemView view) {
		owner = view;
	}

	/**
	 * Reads the owner's listener at callback time, so a listener set after construction is still
	 * used; nothing happens when none is set.
	 */
	@Override
	public void onTimerFinished(final View v) {
		if (owner.itemClickListener != null) {
			owner.itemClickListener.execute();
		}
	}

	@Override
	public void onTimerStarted(final View v) {
		// Does not matter here
	}
}
