/*
 * Event object carrying a raw list of device items; it stores the list it receives without copying
 * it.
 */
package com.valtalin.control.manager.core.list;

import java.util.List;

public final class DeviceListEvent {
	private List items;

	public DeviceListEvent(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
