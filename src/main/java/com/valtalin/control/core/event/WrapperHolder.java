/*
 * Holds one Room; the class isn't final and its setter is public.
 */
package com.valtalin.control.core.event;

import com.valtalin.control.core.device2.Room;

public class WrapperHolder {
	private Room wrapped;

	public WrapperHolder(Room wrapped) {
		this.wrapped = wrapped;
	}

	public Room getWrapped() {
		return wrapped;
	}

	public void setWrapped(Room wrapped) {
		this.wrapped = wrapped;
	}
}
