/*
 * Wraps a ControlDevice; LampDevice posts one on the event bus after parsing a result. The class
 * is final, so the protected setter can be used only inside this package.
 */
package com.valtalin.control.core.event;

import com.valtalin.control.core.device2.ControlDevice;

public final class ModeHolder {
	private ControlDevice mode;

	public ModeHolder(ControlDevice mode) {
		this.mode = mode;
	}

	public ControlDevice getMode() {
		return mode;
	}

	protected void setMode(ControlDevice mode) {
		this.mode = mode;
	}
}
