/*
 * Collects House objects in insertion order; getEvents returns the backing list itself, not a
 * copy.
 */
package com.valtalin.control.core.event;

import com.valtalin.control.core.device2.House;

import java.util.ArrayList;
import java.util.List;

public final class EventList {
	private List events = new ArrayList();

	public List getEvents() {
		return events;
	}

	public void addEvent(House event) {
		events.add(event);
	}
}
