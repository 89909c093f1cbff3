/*
 * Lazily created single registry whose findHandler hands every key to HealthyStateManager.forKey.
 * All lookups therefore share one callback, and each lookup changes that callback's state. The
 * package scan and refresh hooks do nothing.
 */
package com.valtalin.healthy.state;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telvorix.plugin.core.api.PluginCallback;
import com.telvorix.plugin.core.api.PluginRegistry;

public class HealthyStateProvider implements PluginRegistry {
    private static PluginRegistry instance;

    public static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new HealthyStateProvider();
        }
        return instance;
    }

    @Override
    public PluginCallback findHandler(String key) {
        return HealthyStateManager.forKey(key);
    }

    @Override
    public void scanPackages(Context context, PackageManager packageManager) {
    }

    @Override
    public void refreshPackages(Context context, PackageManager packageManager) {
    }
}
