/*
 * Mutable wrapper holding one House, which the constructor and setter store as given.
 */
package com.valtalin.control.core.event;

import com.valtalin.control.core.device2.House;

public final class EventHolder {
	private House event;

	public EventHolder(House event) {
		this.event = event;
	}

	public House getEvent() {
		return event;
	}

	public void setEvent(House event) {
		this.event = event;
	}
}
