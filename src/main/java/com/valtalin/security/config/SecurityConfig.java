/*
 * Keeps one shared configuration object that tracks a plugin package path and loads colour
 * settings from a security/SECURITY_CONFIG file inside it. forPath creates the instance on first
 * use, then either clears it for an empty path or passes the path to notifyPackage. notifyPackage
 * reloads only when the path differs from the stored one, ignoring case: it drops the cached file
 * path and settings, checks that the file exists and is non-empty, then parses it as JSON into a
 * fresh ColorInfoStore. isAvailable reports whether the file was found, not whether parsing
 * succeeded.
 */
package com.valtalin.security.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.security.color.ColorInfoStore;
import com.valtalin.security.color.ColorProvider;
import com.telvorix.plugin.core.api.PluginCallback;
import com.telvorix.util.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityConfig implements PluginCallback {

    private static final String TAG = SecurityConfig.class.getSimpleName();
    private static final boolean DEBUG = true;

    private static SecurityConfig instance = null;
    private ColorProvider settings;

    private String configFilePath;
    private String configPath;
    private boolean loaded;

    private SecurityConfig() {
        this.loaded = false;
        this.configFilePath = null;
        this.configPath = null;
        this.settings = new ColorInfoStore();
    }


    /**
     * Synchronized so concurrent first calls create only one instance; since the instance is
     * shared, a call with a new path replaces the settings every caller sees.
     */
    public static synchronized SecurityConfig forPath(String packagePath) {
        if (null == instance) {
            instance = new SecurityConfig();
        }

        if (TextUtils.isEmpty(packagePath)) {
            instance.reset();
        } else {
            instance.notifyPackage(packagePath);
        }

        return instance;
    }

    /**
     * Builds the path once and caches it; later calls return the cache whatever path they pass,
     * which is why notifyPackage and reset clear it first. E.g. "/data/pkg" becomes
     * "/data/pkg/security/SECURITY_CONFIG", and a trailing separator is not doubled.
     */
    private String getConfigFilePath(String packagePath) {
        final String realPath;
        if (null != configFilePath) {
            realPath = configFilePath;
        } else {
            final StringBuilder sb = new StringBuilder(packagePath);
            if (!packagePath.endsWith(File.separator)) {
                sb.append(File.separator);
            }

            sb.append("security").append(File.separator).append("SECURITY_CONFIG");
            configFilePath = sb.toString();

            realPath = sb.toString();
        }

        return realPath;
    }

    private boolean isConfigPresent(String packagePath) {
        boolean present = false;

        if (!TextUtils.isEmpty(packagePath)) {
            final String filePath = getConfigFilePath(packagePath);
            final File file = new File(filePath);
            present = (file.exists() && file.isFile() && file.length() > 0);
        }

        return present;
    }


    @Override
    public boolean isAvailable(Context context) {
        return loaded;
    }

    @Override
    public void notifyPackage(String packagePath) {
        // A null path always passes this check, while a repeated path in any letter case leaves
        // the loaded settings untouched.
        if (packagePath == null || !packagePath.equalsIgnoreCase(this.configPath)) {
            this.configPath = packagePath;
            this.configFilePath = null;
            this.settings = new ColorInfoStore();
            this.loaded = isConfigPresent(packagePath);

            if (!loaded) {
                return; // Nothing need to do
            }

            if (TextUtils.isEmpty(packagePath)) {

                if (DEBUG) {
                    Log.w(SecurityConfig.TAG, "config path return null. skip config load operator.");
                }
            } else {
                final byte[] src = FileUtils.readFileBytes(getConfigFilePath(packagePath));
                if (src == null) {
                    Log.w(SecurityConfig.TAG, "config content invaild.");
                } else {
                    // Decodes the bytes with the platform default charset.
                    final String content = new String(src);

                    try {
                        final JSONObject root = new JSONObject(content);
                        settings.parseColorInfo(root);
                    } catch (JSONException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void reset() {
        configFilePath = null;
        configPath = null;
        settings = new ColorInfoStore();
        loaded = false;
    }

    public ColorProvider getSettings() {
        return settings;
    }
}
