package com.telvorix.smartcontrols.items;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Custom {@link android.view.View} proxy that auto update after being attached to a window
 */
public abstract class RefreshOnAttachView extends RelativeLayout {

	public RefreshOnAttachView(final Context context) {
		super(context);
	}

	/**
	 * Update and refresh views to associated with a device
	 */
	public abstract void refresh();

	/**
	 * Runs refresh() on every attach, so subclasses must cope with it being called repeatedly.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		refresh();
	}
}
