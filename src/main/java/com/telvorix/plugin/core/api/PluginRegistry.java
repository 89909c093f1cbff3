/*
 * Registry contract that scans or refreshes packages through a PackageManager and returns the
 * callback registered for a given package.
 */
package com.telvorix.plugin.core.api;

import android.content.Context;
import android.content.pm.PackageManager;

public interface PluginRegistry {
	void scanPackages(Context conetxt, PackageManager pm);
	void refreshPackages(Context conetxt, PackageManager pm);
	 PluginCallback findHandler(String pkg);
}
