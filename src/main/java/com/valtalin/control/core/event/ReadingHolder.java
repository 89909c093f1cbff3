/*
 * Mutable holder for one HouseController, with public read and replace access to the stored
 * reference.
 */
package com.valtalin.control.core.event;

import com.valtalin.control.core.device2.HouseController;

public final class ReadingHolder {
	private HouseController reading;

	public ReadingHolder(HouseController reading) {
		this.reading = reading;
	}

	public HouseController getReading() {
		return reading;
	}

	public void setReading(HouseController reading) {
		this.reading = reading;
	}
}
