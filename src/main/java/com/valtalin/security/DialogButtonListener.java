package com.valtalin.security;

import android.app.Dialog;

/**
 * Implementations close the dialog themselves; CommonDialog does not dismiss on a button click.
 */
public interface DialogButtonListener {

	/**
	 * This method will be invoked when a button in the dialog is clicked.
	 *
	 * @param dialog
	 *            The dialog that received the click.
	 * @param which
	 *            The button that was clicked
	 */
	void onButtonClick(Dialog dialog, int which);
}
