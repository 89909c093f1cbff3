/*
 * Pairs a PowerState with a ControlDevice; the constructor takes the state first. The class is
 * final, so its protected setters limit changes to code in this package.
 */
package com.valtalin.control.core.event;

import com.valtalin.control.core.device2.ControlDevice;

public final class StatePair {
	private ControlDevice profile;
	private PowerState state;

	public StatePair(PowerState state, ControlDevice profile) {
		this.state = state;
		this.profile = profile;
	}

	public ControlDevice getProfile() {
		return profile;
	}

	protected void setProfile(ControlDevice profile) {
		this.profile = profile;
	}

	protected void setState(PowerState state) {
		this.state = state;
	}

	public PowerState getState() {
		return state;
	}
}
