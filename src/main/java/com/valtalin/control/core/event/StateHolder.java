/*
 * Wraps a PowerState; only code in this package or a subclass can replace it.
 */
package com.valtalin.control.core.event;

public class StateHolder {
	private PowerState state;

	public StateHolder(PowerState state) {
		this.state = state;
	}

	public PowerState getState() {
		return state;
	}

	protected void setState(PowerState state) {
		this.state = state;
	}
}
