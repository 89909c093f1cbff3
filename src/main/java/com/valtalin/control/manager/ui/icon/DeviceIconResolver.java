/*
 * Maps a control device's resource type to an icon resource id, with -1 for types that have no
 * icon.
 */
package com.valtalin.control.manager.ui.icon;

import com.valtalin.control.core.device2.ControlDevice;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * Callers must pass a non-null device, because getResourceType is called on it with no check.
 */
public final class DeviceIconResolver {

	/**
	 * 解析一个控制设备对应的图标
	 * 
	 * @param device
	 * @return 图标资源id，没有对应图标时返回-1
	 */
	public static final int resolveIcon(ControlDevice device) {
		// The initial value is what types 2 and 14 return, because their case only breaks.
		int inageResId = R.mipmap.icon_control_curtain;
		// Types 1 and 10 give the same icon, and so do types 5 and 12. Type 11 and every unlisted
		// type, such as 6, give -1. Example: type 10 returns the light icon, and type 7 returns
		// -1.
		switch (device.getResourceType()) {
		case 1:
		case 10:
			inageResId = R.mipmap.icon_control_light;
			break;
		case 2:
		case 14:
			break;
		case 3:
			inageResId = R.mipmap.icon_control_ac;
			break;
		case 4:
			inageResId = R.mipmap.icon_control_fireplace;
			break;
		case 5:
			inageResId = R.mipmap.icon_mod_fan;
			break;
		case 11:
			inageResId = -1;
			break;
		case 12:
			inageResId = R.mipmap.icon_mod_fan;
			break;
		case 13:
			inageResId = R.mipmap.icon_control_lock;
			break;
		case 15:
			inageResId = R.mipmap.icon_control_nest;
			break;
		case 16:
			inageResId = R.mipmap.png_icon_control_tv;
			break;
		case 17:
			inageResId = R.mipmap.icon_control_settopbox;
			break;
		default:
            inageResId = -1;
		}
		return inageResId;
	}
}
