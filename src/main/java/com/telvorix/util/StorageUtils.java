/*
 * Finds a writable storage root. The primary external storage directory is used when it is both
 * readable and writable. Otherwise the volumes listed by StorageManager are filtered to readable
 * and writable ones, and the primary is excluded. If exactly one other volume remains it is
 * chosen; failing that the primary is used if usable, else null. A non-null choice is cached
 * statically, while a null result is recomputed on the next call.
 */
package com.telvorix.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class StorageUtils {

	private static StorageUtils instance;
	/**
	 * Each getInstance call overwrites this field. getVolumePaths throws NullPointerException if
	 * getInstance was never called with a non-null Context.
	 */
	private static Context appContext;
	private static String cachedStoragePath = null;

	public static StorageUtils getInstance(Context context) {
		if (instance == null) {
			instance = new StorageUtils();
		}
		appContext = context;
		return instance;
	}

	public String getStoragePath() {
		String primaryExternalStorage = Environment.getExternalStorageDirectory().toString();
		if (!FileUtils.canReadAndWrite(primaryExternalStorage)) {
			primaryExternalStorage = resolveStoragePath();
		}
		return primaryExternalStorage;
	}

	public String resolveStoragePath() {
		if (cachedStoragePath == null) {
			String[] volumePaths = getVolumePaths();
			if (volumePaths == null) {
				// Returning here leaves the cache null, so the next call retries.
				return null;
			}
			ArrayList<String> availablePaths = new ArrayList<>();
			for (String path : volumePaths) {
				if (FileUtils.canReadAndWrite(path)) {
					availablePaths.add(path);
				}
			}
			String primaryExternalStorage = Environment.getExternalStorageDirectory().toString();
			if (availablePaths.contains(primaryExternalStorage)) {
				availablePaths.remove(primaryExternalStorage);
			}
			// Example: given /storage/emulated/0 as primary and /storage/sdcard1, both writable,
			// removing the primary leaves one path, and sdcard1 is cached. With two secondary
			// volumes left, the primary is used instead.
			if (availablePaths.size() == 1) {
				cachedStoragePath = availablePaths.get(0);
			} else {
				if (FileUtils.canReadAndWrite(primaryExternalStorage)) {
					cachedStoragePath = primaryExternalStorage;
				} else {
					cachedStoragePath = null;
				}
			}
		}

		return cachedStoragePath;
	}

	public String[] getVolumePaths() {
		if (appContext == null) {
			throw new NullPointerException();
		}
		StorageManager storageManager = (StorageManager) appContext.getSystemService(Context.STORAGE_SERVICE);
		String[] volumePaths = null;
		try {
			Class<? extends StorageManager> managerClass = storageManager.getClass();
			// The method is looked up by name and invoked through reflection. Any lookup or
			// invocation failure is printed and leaves null.
			volumePaths = (String[]) managerClass.getMethod("getVolumePaths").invoke(storageManager);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return volumePaths;
	}
}
