/*
 * Stores raw JSON response strings as files, one per key, in a "lifemap" directory obtained from
 * the cache manager service. The constructor makes sure that path is a directory. Reads return an
 * empty string when nothing usable is found, and writes report whether anything was stored.
 */
package com.valtalin.lifemap.core;

import android.content.Context;
import android.text.TextUtils;

import com.valtalin.cachemanager.core.CacheManagerService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.FileUtils;

import java.io.File;

final class LifeMapCache {
    private File cacheDir = null;
    private Context context;

    public LifeMapCache(Context context, ServiceManager serviceManager) {
        this.context = context;
        CacheManagerService cacheManagerService = (CacheManagerService) serviceManager.getService(ServiceManager.cacheManagerService);
        this.cacheDir = cacheManagerService.getCacheDir("lifemap", CacheManagerService.TYPE_OTHER);
        // A plain file sitting at the directory path is deleted first, so that mkdir can create
        // the directory in its place.
        if (this.cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    public String readCache(String id) {
        byte[] bytes = FileUtils.readFileBytes(new File(cacheDir, id).getAbsolutePath());
        // When readFileBytes returns null, the result is "", which callers treat as a cache miss.
        if (bytes != null) {
            return new String(bytes);
        }
        return "";
    }

    /**
     * Null or empty JSON is never written. The result is true only when writeBytesToFile returns a
     * non-empty string.
     */
    public boolean writeCache(String id, String json) {
        if (!TextUtils.isEmpty(json)) {
            if (!TextUtils.isEmpty(FileUtils.writeBytesToFile(cacheDir.getAbsolutePath(), json.getBytes(), id ))) {
                return true;
            }
        }
        return false;
    }
}
