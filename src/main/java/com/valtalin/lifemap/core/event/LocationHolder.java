/*
 * Wraps one mutable Coordinate, set at construction and replaceable through setLocation; any
 * value, null included, is stored as given.
 */
package com.valtalin.lifemap.core.event;

import com.valtalin.lifemap.core.model.Coordinate;

public final class LocationHolder {
	private Coordinate location;

	public LocationHolder(Coordinate location) {
		this.location = location;
	}

	public Coordinate getLocation() {
		return location;
	}

	public void setLocation(Coordinate location) {
		this.location = location;
	}
}
