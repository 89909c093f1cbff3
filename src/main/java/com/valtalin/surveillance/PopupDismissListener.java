/*
 * Cleanup for any popup dismissal, including outside taps and back. It stops preference syncing
 * and clears popupWindow and contentView so isShowing turns false.
 */
package com.valtalin.surveillance;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MoreWindowHelper helper;

	PopupDismissListener(MoreWindowHelper helper) { this.helper = helper;}

	@Override
	public void onDismiss() {
		helper.preferences.unregisterOnSharedPreferenceChangeListener(helper);
		helper.popupWindow = null;
		helper.contentView = null;
	}
}
