/*
 * Picks a readable and writable storage directory: the primary external storage path if it is
 * usable, otherwise a single other writable volume. Volumes are listed through StorageManager's
 * getVolumePaths, which is called by reflection. getInstance keeps one shared resolver and
 * refreshes the stored application context on every call. getVolumePaths needs that context, so
 * getInstance must be called first.
 */
package com.valtalin.security.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(9)
public class StoragePathResolver {

	private static StoragePathResolver instance;
	private static Context appContext;
	
	public static StoragePathResolver getInstance(Context context) {
		if (instance == null) {
			instance = new StoragePathResolver();
		}
		
		appContext = context.getApplicationContext();
		return instance;
	}
	
	public String getStoragePath() {
		String path = Environment.getExternalStorageDirectory().toString();
		// Falls back only when FileUtils reports that the primary path is not readable and
		// writable; the fallback can return null.
		if (FileUtils.canReadWrite(path) == false) {
			path = getFallbackStoragePath();
		}
		
		return path;
	}
	
	public String getFallbackStoragePath() {
		String path = null;
		String[] volumes = getVolumePaths();
		if (volumes != null) {
			List  writablePaths = new ArrayList();
			for (String volumePath : volumes) {
				if (FileUtils.canReadWrite(volumePath)) {
					writablePaths.add(volumePath);
				}
			}
			
			String external = Environment.getExternalStorageDirectory().toString();
			if (writablePaths.contains(external)) {
				writablePaths.remove(external);
			}
			
			// The primary path was removed, so the list holds only other volumes, and only exactly
			// one is chosen: e.g. [/storage/sdcard1] gives that path. With zero or several, the
			// result is the primary path if it is usable, else null; it is also null when volume
			// listing failed.
			if (writablePaths.size() == 1) {
				path = (String) writablePaths.get(0);
			} else if (FileUtils.canReadWrite(external)) {
				path = external;
			}
		}
		
		return path;
	}
	
	public String[] getVolumePaths() {
		if (appContext == null) {
			throw new NullPointerException();
		}
		
		StorageManager storageManager = (StorageManager) appContext.getSystemService(Context.STORAGE_SERVICE);
		String[] volumes = null;
		try {
			// getVolumePaths is hidden API, reached through reflection
			Method method = storageManager.getClass().getMethod("getVolumePaths");
			volumes = (String[]) method.invoke(storageManager);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		return volumes;
	}
}
