/*
 * Any touch in the dismiss area closes the popup and is consumed; dismissPopup's null check makes
 * the rest of the gesture harmless.
 */
package com.valtalin.surveillance;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener implements View.OnTouchListener {
	final MoreWindowHelper helper;

	PopupTouchDismissListener(MoreWindowHelper helper) { this.helper = helper;}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		helper.dismissPopup();
		v.performClick();
		return true;
	}
}
