/*
 * Open, close and select notifications with no arguments.
 */
package com.telvorix.base.widget;

public interface StateCallback {
	public void onOpen();

	public void onClose();
	
	public void onSelect();
}
