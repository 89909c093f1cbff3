/*
 * Mutable holder for one ControlDevice; unlike ModeHolder, its setter is public.
 */
package com.valtalin.control.core.event;

import com.valtalin.control.core.device2.ControlDevice;

public final class ProfileHolder {
	private ControlDevice profile;

	public ProfileHolder(ControlDevice profile) {
		this.profile = profile;
	}

	public ControlDevice getProfile() {
		return profile;
	}

	public void setProfile(ControlDevice profile) {
		this.profile = profile;
	}
}
