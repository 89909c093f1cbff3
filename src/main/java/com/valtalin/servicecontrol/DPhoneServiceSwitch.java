/*
 * Extends the PhoneServiceControl package hooks to turn the APPDPhoneService component off during
 * a package scan and back on during a refresh, each time after the base hook has run. Both use
 * DONT_KILL_APP, so changing the component state does not stop the app process.
 */
package com.valtalin.servicecontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valtalin.dphone.config.PhoneServiceControl;
import com.valtalin.dphone.service.APPDPhoneService;
import com.valtalin.dphone.services.DPhoneService;
import com.telvorix.plugin.core.api.PluginRegistry;

/**
 * dphone 服务开关，通过 setComponentEnabledSetting 开启和关闭服务
 *
 */
public class DPhoneServiceSwitch extends PhoneServiceControl {
	private static PluginRegistry instance;

	/**
	 * Creates the switch on the first call and returns that same instance, typed as
	 * PluginRegistry, on later calls.
	 */
	public static PluginRegistry getInstance() {
		if (instance == null)
			instance = new DPhoneServiceSwitch();
		return instance;
	}


	@Override
	public void scanPackages(Context context, PackageManager pm) {
		super.scanPackages(context, pm);
		
		ComponentName service = new ComponentName(context, APPDPhoneService.class);
		// The running service is stopped before its component is disabled, so no instance is left
		// running for a component that can no longer be started.
		context.stopService(new Intent().setComponent(service));
		pm.setComponentEnabledSetting(service, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		Log.d(DPhoneService.class.getSimpleName(), "disable");
	}
	
	@Override
	public void refreshPackages(Context context, PackageManager pm) {
		super.refreshPackages(context, pm);
		
		ComponentName service = new ComponentName(context, APPDPhoneService.class);
		// The component is enabled before startService is called, because Android does not start a
		// disabled service component.
		pm.setComponentEnabledSetting(service, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		context.startService(new Intent().setComponent(service));
	}

}
