/*
 * Mutable holder for one ControlDevice, stored as given by the constructor or the public setter.
 */
package com.valtalin.control.core.event;

import com.valtalin.control.core.device2.ControlDevice;

public final class SpeedHolder {
	private ControlDevice speed;

	public SpeedHolder(ControlDevice speed) {
		this.speed = speed;
	}

	public ControlDevice getSpeed() {
		return speed;
	}

	public void setSpeed(ControlDevice speed) {
		this.speed = speed;
	}
}
