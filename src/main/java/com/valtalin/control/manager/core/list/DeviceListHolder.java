/*
 * Mutable holder for a raw list of items; the constructor and setter store the given list without
 * copying it.
 */
package com.valtalin.control.manager.core.list;

import java.util.List;

public final class DeviceListHolder {
	private List items;

	public DeviceListHolder(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
