/*
 * A device group that sets its sub-name to the scene-mode label when it is built.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.DeviceGroup;

public class SceneModeDevice extends DeviceGroup
{
	public SceneModeDevice()
	{
		setSubName("情景模式");
	}
}
