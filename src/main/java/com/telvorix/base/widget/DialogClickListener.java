/*
 * Receives confirm or cancel button clicks, along with the MessageDialog they came from.
 */
package com.telvorix.base.widget;

public interface DialogClickListener {

	public void onConfirm(MessageDialog dialog);

	public void onCancel(MessageDialog dialog);
}
