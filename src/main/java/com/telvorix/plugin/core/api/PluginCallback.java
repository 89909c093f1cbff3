/*
 * Callback interface with a package-name notification, a reset and an availability check against a
 * Context.
 */
package com.telvorix.plugin.core.api;

import android.content.Context;

public interface PluginCallback {
	void notifyPackage(String name);
	void reset();
	boolean isAvailable(Context ctx);
}
