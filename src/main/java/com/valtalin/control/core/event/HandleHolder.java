/*
 * Mutable wrapper around a single CommunityDiagram; the constructor and the setter both store the
 * reference as given, without checks.
 */
package com.valtalin.control.core.event;

import com.valtalin.control.core.device2.CommunityDiagram;

public final class HandleHolder {
	private CommunityDiagram handle;

	public HandleHolder(CommunityDiagram handle) {
		this.handle = handle;
	}

	public CommunityDiagram getHandle() {
		return handle;
	}

	public void setHandle(CommunityDiagram handle) {
		this.handle = handle;
	}
}
