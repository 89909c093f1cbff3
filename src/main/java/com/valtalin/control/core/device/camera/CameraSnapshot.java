/*
 * Carries Camera2's own fields together with the superclass's saved payload, for restoreState to
 * unpack.
 */
package com.valtalin.control.core.device.camera;

import com.valtalin.control.core.device2.TaskPayload;

import java.util.List;

class CameraSnapshot extends TaskPayload {
	List rooms;
	String userTag;
	CameraCredentials credentials;
	
	final Camera2 camera;

	public CameraSnapshot(final Camera2 camera, final Object baseSnapshot) {
		super(camera, baseSnapshot);
		this.camera = camera;
	}

}
