/*
 * Picker callbacks for input, confirm, toggle, show, hide and reset events.
 */
package com.telvorix.base.widget;

public interface PickerCallback {
		
	public void onInput(String value);

	public void onConfirm();

	public void onToggle(boolean isUpside);

	public void onShow();

	public void onHide();

	public void onReset();
}
