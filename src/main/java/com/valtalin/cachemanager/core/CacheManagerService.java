/*
 * Declares a service that hands out and clears cache folders by content type. Each type constant
 * is a distinct bit, so a single bit picks one folder and an OR of bits selects several types to
 * clear.
 */
package com.valtalin.cachemanager.core;

import java.io.File;
import java.util.List;

/**
 * 缓存管理器
 * 
 */
public interface CacheManagerService {
	
	public static final String TAG = CacheManagerService.class.getSimpleName();
	
	/**
	 * Type codes are powers of two so they can be OR-ed into a mask, for example TYPE_ALL =
	 * 1|2|4|8 = 15.
	 */
	public final static int TYPE_AUDIO = 1;

	public final static int TYPE_IMAGE = 2;

	public final static int TYPE_VIDEO = 4;

	public final static int TYPE_OTHER = 8;

	public final static int TYPE_ALL = TYPE_AUDIO | TYPE_IMAGE | TYPE_VIDEO | TYPE_OTHER;
	
	/**
	 * 获取一个全局的，适合在指定的应用生命周期中保持的缓存目录
	 */
	public File getGlobalCacheDir(int maskType);
	
	/**
	 * 获取一个缓存目录
	 */
	public File getCacheDir(String dir, int maskType);
	
	/**
	 * 获取一个临时文件夹，可以用于保存应用运行期间产生的临时文件。框架退出时，其内容会一同销毁
	 */
	public File getGlobalTempDir(int maskType);
	
	/**
	 * 清空指定的缓存文件夹
	 */
	public void clearCache(String dir, int maskType);
	
	/**
	 * 清空除被保护的文件夹之外的所有文件
	 */
	public void clearExcept(int maskType, List protectedDirs);
	
	
	/**
	 * 销毁所有的缓存文件
	 * 
	 */
	public void clearAll(int maskType);
}
