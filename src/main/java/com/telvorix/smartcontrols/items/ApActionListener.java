package com.telvorix.smartcontrols.items;

import com.valtalin.control.core.device.SceneDevice;

/**
 * Callbacks to invoke on various action happened related to a scene device
 */
public interface ApActionListener {

	/**
	 * Check current permission of execution
	 * 
	 * @return True if execution is allowed, else false
	 */
	boolean canExecute();

	/**
	 * Invoked from the progress view's listener callback
	 */
	void execute();

	/**
	 * Handler click event triggered outside of ways like using {@link com.telvorix.base.widget.ProgressView ProgressView}.
	 * 
	 * @param device External device being clicked
	 */
	void onDeviceClicked(SceneDevice device);
}
