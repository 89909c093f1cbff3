package com.telvorix.smartcontrols.items;

import com.valtalin.control.profile.ClockingScene;

/**
 * Callback to invoke on timing actions happened
 */
public interface TimingChangeListener {

	/**
	 * Callback to invoke when the timing item is clicked
	 * 
	 * @param device
	 */
	void onTimingClicked(ClockingScene device);

}
