/*
 * Registers the security plugin: it lazily creates one registry instance, hands every package-path
 * lookup to the shared SecurityConfig, and turns the SecurityReceiver component off on scan and
 * back on on refresh. Both toggles pass DONT_KILL_APP, so the app process keeps running while the
 * component state changes.
 */
package com.valtalin.security.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valtalin.security.receiver.SecurityReceiver;
import com.telvorix.plugin.core.api.PluginCallback;
import com.telvorix.plugin.core.api.PluginRegistry;

public class SecurityConfigProvider implements PluginRegistry {

	private static SecurityConfigProvider instance = null;

	public static PluginRegistry getInstance() {
		if (null == instance) {
			instance = new SecurityConfigProvider();
		}
		return instance;
	}

	@Override
	public PluginCallback findHandler(String packagePath) {
		// Returns the same SecurityConfig object each time, reconfigured for this path.
		return SecurityConfig.forPath(packagePath);
	}

	@Override
	public void scanPackages(final Context context, final PackageManager pm) {
		pm.setComponentEnabledSetting(new ComponentName(context, SecurityReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	@Override
	public void refreshPackages(final Context context, final PackageManager pm) {
		pm.setComponentEnabledSetting(new ComponentName(context, SecurityReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

}
