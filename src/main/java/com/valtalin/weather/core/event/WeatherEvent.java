/*
 * Carries a forecast list on the EventBus after each successful load; the list is held by
 * reference, not copied.
 */
package com.valtalin.weather.core.event;

import java.util.List;

public final class WeatherEvent {

	private List items;

	public WeatherEvent(List items) {
		super();
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

}
