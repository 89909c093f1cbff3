/*
 * Registry entry that hands out the shared surveillance config manager and switches
 * LoginEventReceiver on or off as a manifest component. findHandler loads the given package path
 * into the shared SurveillanceConfigManager. getManager returns that same manager without
 * rereading anything, whatever houseId is passed. scanPackages disables the receiver and
 * refreshPackages enables it, each with DONT_KILL_APP so the running process is not stopped.
 */
package com.valtalin.surveillance.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valtalin.surveillance.receiver.LoginEventReceiver;
import com.telvorix.plugin.core.api.PluginCallback;
import com.telvorix.plugin.core.api.PluginRegistry;

/**
 * 入户视频开关: 房屋配置包含入户视频时启用{@link LoginEventReceiver}(登录后同步警报,接收新警报推送),
 * 否则停用.
 */
public class LoginReceiverSwitch implements PluginRegistry {

	private static PluginRegistry instance = null;

	public static PluginRegistry getInstance() {
		if (instance == null) {
			instance = new LoginReceiverSwitch();
		}
		return instance;
	}

	@Override
	public PluginCallback findHandler(String packagePath) {
		// An empty or null path resets the manager to disabled with no monitors.
		return SurveillanceConfigManager.getInstance(packagePath);
	}

	/**
	 * 房屋的入户视频配置,即findHandler最近读取的配置.
	 */
	public PluginCallback getManager(String houseId) {
		return SurveillanceConfigManager.getInstance();
	}

	@Override
	public void scanPackages(Context context, PackageManager pm) {
		pm.setComponentEnabledSetting(new ComponentName(context, LoginEventReceiver.class),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	@Override
	public void refreshPackages(Context context, PackageManager pm) {
		pm.setComponentEnabledSetting(new ComponentName(context, LoginEventReceiver.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
}
