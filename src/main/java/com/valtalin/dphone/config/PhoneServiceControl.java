/*
 * Connects the plugin registry to PhoneConfig and switches DPhoneService on or off through the
 * package manager. findHandler parses the config for a package path, and getConfig returns
 * whatever that call left behind.
 */
package com.valtalin.dphone.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.valtalin.dphone.services.DPhoneService;
import com.telvorix.plugin.core.api.PluginCallback;
import com.telvorix.plugin.core.api.PluginRegistry;

public class PhoneServiceControl implements PluginRegistry {	
	@Override
	public PluginCallback findHandler(String packagePath) {
		return PhoneConfig.getInstance(packagePath);
	}

	/**
	 * The door-phone config of the current house: the PhoneConfig that findHandler last read.
	 */
	public PluginCallback getConfig(String houseId) {
		// houseId does not select anything here, and the result is null until findHandler has run
		// at least once.
		return PhoneConfig.getInstance();
	}

	@Override
	public void scanPackages(Context context, PackageManager pm) {
		ComponentName destService = new ComponentName(context, DPhoneService.class);
		
		context.stopService(new Intent(context, DPhoneService.class));
		pm.setComponentEnabledSetting(destService, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	@Override
	public void refreshPackages(Context context, PackageManager pm) {
		ComponentName destService = new ComponentName(context, DPhoneService.class);
		// The component is enabled before startService because a disabled service can't be
		// started; DONT_KILL_APP keeps the app process running across the change.
		pm.setComponentEnabledSetting(destService, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		context.startService(new Intent().setComponent(destService));
	}
}
