/*
 * Keeps one shared plugin callback whose availability follows the last key it was given. forKey
 * lazily creates it, clears it on a null or empty key, and otherwise marks it active with that
 * key.
 */
package com.valtalin.healthy.state;

import android.content.Context;
import android.text.TextUtils;

import com.telvorix.plugin.core.api.PluginCallback;

public class HealthyStateManager  implements PluginCallback {
    private static PluginCallback instance = null;

    private boolean active = false;
    private String key = null;

    public static PluginCallback forKey(String key) {
        if (instance == null) {
            instance = new HealthyStateManager();
        }
        if (TextUtils.isEmpty(key)) {
            instance.reset();
        }
        else {
            instance.notifyPackage(key);
        }
        return instance;
    }

    @Override
    public void reset() {
        active = false;
        key = null;
    }

    @Override
    public boolean isAvailable(Context context) {
        return active;
    }

    @Override
    public void notifyPackage(String packageName) {
        // Matching ignores case, so "Abc" after "abc" changes nothing. After reset the key is
        // null, so any name activates it.
        if (!packageName.equalsIgnoreCase(key)) {
            active = true;
            key = packageName;
        }
    }
}
