package com.telvorix.smartcontrols.items;

import android.view.View;

import com.telvorix.base.widget.ViewVisibilityListener;

/**
 * {@link com.telvorix.base.widget.ProgressView ProgressView} Click handler that
 * invokes methods of receiving view on
 * {@link com.telvorix.base.widget.ViewVisibilityListener ViewVisibilityListener} callbacks
 */
class ApClickHandler implements ViewVisibilityListener {

	final ApItemView owner;

	ApClickHandler(final ApItemView view) {
		owner = view;
	}

	/**
	 * Forwards the progress view's finished event to the owner's listener as read at that moment; a
	 * no-op without one.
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
