/*
 * Listener reporting connection state changes and a final finished signal.
 */
package com.valtalin.control.core.io;

public interface Callback2 {
	public void onStateChanged(boolean connected);
	public void onFinished();
}
