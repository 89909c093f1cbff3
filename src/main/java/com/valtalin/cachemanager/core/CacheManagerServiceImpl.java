/*
 * Keeps cache folders under app_cache in the app's cache directory, grouped into buckets named by
 * a prefix. Each bucket maps a single type bit to a folder named prefix plus type suffix, for
 * example global_cm_images. The constructor makes sure the root exists and indexes existing
 * folders. getCacheDir finds or creates a folder and records it in its bucket. The clear methods
 * delete the recorded folders whose bits are set in the mask and drop those entries. stop clears
 * every type of the global temp bucket.
 */
package com.valtalin.cachemanager.core;

import android.content.Context;

import com.valtalin.control.core.io.FileDeleter;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.toolkit.BaseService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CacheManagerServiceImpl extends BaseService implements CacheManagerService {
	
	private static final String ROOT_DIR_NAME = "app_cache";
	
	private static final String GLOBAL_CACHE_PREFIX = "global_cm";
	
	private static final String GLOBAL_TEMP_PREFIX = "global_temp";
	
	private static final String SUFFIX_AUDIO = "_audios";
	
	private static final String SUFFIX_VIDEO = "_videos";
	
	private static final String SUFFIX_IMAGE = "_images";
	
	private static final String SUFFIX_OTHER = "_others";

	private Context context;
	
	private File rootDir;
	
	/**
	 * Buckets in insertion order; lookups call indexOf with a freshly built CacheBucket, so
	 * finding one depends on CacheBucket's equals.
	 */
	private List buckets = new ArrayList();
	
	public CacheManagerServiceImpl() {
		context = BaseApplication.getInstance();
		rootDir = new File(context.getCacheDir(), ROOT_DIR_NAME);
		// A plain file with the root's name would make mkdir fail, so it is removed first.
		if (rootDir.exists() && rootDir.isFile()) {
			rootDir.delete();
		}
		if (!rootDir.exists()) {
			rootDir.mkdir();
		}
		indexCacheDirs(rootDir);
	}
	
	/**
	 * 索引目录下已存在的缓存文件夹
	 */
	private void indexCacheDirs(File parent) {
		File[] dirs = parent.listFiles();
		// listFiles gives null when the parent can't be listed; both null and an empty array mean
		// there is nothing to index.
		if (dirs == null || dirs.length == 0) {
			return;
		}
		String name;
		for (File d : dirs) {
			if (d.isFile()) {
				continue;
			}
			name = d.getName();
			// On start, only global_cm folders are indexed, all into one shared bucket; other
			// prefixes are indexed when first requested.
			if (name.startsWith(GLOBAL_CACHE_PREFIX)) {
				CacheBucket bucket = new CacheBucket(this, GLOBAL_CACHE_PREFIX);
				// Reuses the bucket created for an earlier global_cm folder, so every matching
				// folder lands in one shared entry.
				int pos = buckets.indexOf(bucket);
				if (pos != -1) {
					bucket = (CacheBucket) buckets.get(pos);
				}
				// A global_cm folder with none of the four suffixes records no file, though the
				// bucket is still added.
				if (name.endsWith(SUFFIX_AUDIO)) {
					bucket.files.put(TYPE_AUDIO, d);
				} else if (name.endsWith(SUFFIX_IMAGE)) {
					bucket.files.put(TYPE_IMAGE, d);
				} else if (name.endsWith(SUFFIX_OTHER)) {
					bucket.files.put(TYPE_OTHER, d);
				} else if (name.endsWith(SUFFIX_VIDEO)) {
					bucket.files.put(TYPE_VIDEO, d);
				}
				if (pos == -1) {
					buckets.add(bucket);
				}
			}
		}
	}

	/**
	 * 创建缓存文件夹，他们被限制在缓存目录下建立
	 */
	private File createCacheDir(String dir, int maskType) {
		StringBuilder sb = new StringBuilder(dir);
		// Only one type bit is accepted; a combined mask such as TYPE_ALL (15) reaches default and
		// throws.
		switch (maskType) {
		case TYPE_AUDIO:
			sb.append(SUFFIX_AUDIO);
			break;
		case TYPE_IMAGE:
			sb.append(SUFFIX_IMAGE);
			break;
		case TYPE_OTHER:
			sb.append(SUFFIX_OTHER);
			break;
		case TYPE_VIDEO:
			sb.append(SUFFIX_VIDEO);
			break;
		default:
			throw new IllegalArgumentException("unknown mask code "
					+ maskType);
		}
		File d = new File(this.rootDir, sb.toString());
		// As with the root, a plain file in the folder's place is deleted so mkdir can create the
		// directory.
		if (d.exists() && d.isFile()) {
			d.delete();
		}
		if (!d.exists()) {
			d.mkdir();
		}
		return d;
	}

	@Override
	public File getGlobalCacheDir(int maskType) {
		return getCacheDir(GLOBAL_CACHE_PREFIX, maskType);
	}



	@Override
	public String getServiceName() {
		return TAG;
	}

	@Override
	public void clearExcept(int maskType, List protectedDirs) {
		if (protectedDirs == null || protectedDirs.size() == 0) {
			clearAll(maskType);
			return ;
		}
		CacheBucket bucket;
		for (Iterator i = buckets.iterator(); i.hasNext(); ) {
			bucket = (CacheBucket) i.next();
			if (protectedDirs.contains(bucket.name)) {
				continue;
			}
			clearCache(bucket.name, maskType);
		}
	}

	@Override
	public File getGlobalTempDir(int maskType) {
		return getCacheDir(GLOBAL_TEMP_PREFIX, maskType);
	}

	@Override
	public File getCacheDir(String dir, int maskType) {
		File f;
		CacheBucket bucket = new CacheBucket(this, dir); 
		int pos = buckets.indexOf(bucket);
		if (pos == -1) {
			f = createCacheDir(dir, maskType);
			bucket.files.put(maskType, f);
			buckets.add(bucket);
		}
		else {
			bucket = (CacheBucket) buckets.get(pos);
			if (bucket.files.containsKey(maskType)) {
				f = (File)bucket.files.get(maskType);
			}
			else {
				f = createCacheDir(dir, maskType);
				bucket.files.put(maskType, f);
				buckets.add(bucket);
			}
		}
		return f;
	}
	
	@Override
	public void stop() {
		super.stop();
		//框架关闭时清理全局临时存储
		clearCache(GLOBAL_TEMP_PREFIX, TYPE_ALL);
	}

	@Override
	public void clearCache(String dir, int maskType) {
		CacheBucket bucket = new CacheBucket(this, dir); 
		FileDeleter fileDeleter = new FileDeleter();
		int i = buckets.indexOf(bucket);
		File f;
		if (i != -1) {
			bucket = (CacheBucket) buckets.get(i);
			// Testing > 0 works because each flag is a single positive bit.
			if ((maskType & TYPE_AUDIO) > 0) {
				f = (File) bucket.files.get(TYPE_AUDIO);
				if (f != null) {
					fileDeleter.delete(f.getAbsolutePath());
					bucket.files.remove(TYPE_AUDIO);
				}
			}
			if ((maskType & TYPE_IMAGE) > 0) {
				f = (File) bucket.files.get(TYPE_IMAGE);
				if (f != null) {
					fileDeleter.delete(f.getAbsolutePath());
					bucket.files.remove(TYPE_IMAGE);
				}
			}
			if ((maskType & TYPE_OTHER) > 0) {
				f = (File) bucket.files.get(TYPE_OTHER);
				if (f != null) {
					fileDeleter.delete(f.getAbsolutePath());
					bucket.files.remove(TYPE_OTHER);
				}
			}
			if ((maskType & TYPE_VIDEO) > 0) {
				f = (File) bucket.files.get(TYPE_VIDEO);
				if (f != null) {
					fileDeleter.delete(f.getAbsolutePath());
					bucket.files.remove(TYPE_VIDEO);
				}
			}
		}
	}

	@Override
	public void clearAll(int maskType) {
		CacheBucket bucket;
		for (Iterator i = buckets.iterator(); i.hasNext(); ) {
			bucket = (CacheBucket) i.next();
			clearCache(bucket.name, maskType);
		}
	}
}
