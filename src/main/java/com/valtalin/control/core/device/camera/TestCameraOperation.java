/*
 * Callback for the camera shake test command; it supplies a fixed profile name and does nothing
 * more when the command succeeds.
 */
package com.valtalin.control.core.device.camera;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class TestCameraOperation extends ProfileCallback {

	final Camera2 camera;
	
	public TestCameraOperation(final Camera2 camera, final ControlDevice device) {
		super(device);
		this.camera = camera;
	}

	@Override
	protected String getProfileName() {
		return "测试摄像机操作";
	}

	@Override
	protected void onSucceeded() {
	}

}
