/*
 * Runnable that turns the dialog's accept button back on, for posting to a Handler.
 */
package com.valtalin.dphone.dialog;

class EnableButtonRunnable implements Runnable {
	final UnitMachineCallInActivityDialog dialog;
	
	EnableButtonRunnable(UnitMachineCallInActivityDialog activity) {
		dialog = activity;
	}
	
	public void run() {
		dialog.acceptButton.setEnabled(true);
	}
}
