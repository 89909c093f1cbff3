/*
 * Keeps a per-house cache of devices as one .dev file per control name in a directory obtained
 * from the cache manager. It also holds an in-memory list that is loaded from those files on the
 * first getDevices call. save, remove and clear change the files, and they keep the list in step
 * only once it has been loaded; before that they touch the disk alone, and the next getDevices
 * picks up the result. getDevices returns the same mutable list object that is held here.
 */
package com.valtalin.control.cache;

import android.content.Context;
import android.util.Log;

import com.valtalin.application.ControlApplication;
import com.valtalin.cachemanager.core.CacheManagerService;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.profile.ControlProfile;
import com.valtalin.control.profile.SceneFactory;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceCache {
	private static final String TAG = DeviceCache.class.getSimpleName();
	
	/** 应用程序上下文 */
	private Context context;
	/** 本地缓存 */
	private CacheManagerService cacheManager;
	/** 家居服务 */
	private HouseManageService houseManager;
	
	/** 缓存文件夹 */
	private File cacheDir;
	/** 缓存设备 */
	private List devices = null;
	
	/**
	 * 创建设备缓存
	 * @param context	应用程序上下文
	 */
	public DeviceCache(Context context) {
		this.context = context;
		
		ControlApplication app = (ControlApplication) this.context.getApplicationContext();
		this.cacheManager = (CacheManagerService) app.createService(ServiceManager.cacheManagerService);
		this.houseManager = (HouseManageService) app.createService(ServiceManager.houseManageService);
		
		// The directory name is the current house id plus "_devices", so each house gets its own
		// set of files; the constructor needs a current session that has a house.
		this.cacheDir = this.cacheManager.getCacheDir(this.houseManager.getCurrentSession().getHouse().getId() + "_devices", 8);
	}

	/**
	 * 转储设备
	 * @param device	要转储的设备
	 * @return	转储结果
	 */
	public boolean save(ControlDevice device) {
		if (device == null) {
			return false;
		}

		boolean result = false;

		FileOutputStream out = null;

		// Saving a device whose control name matches an existing file overwrites that file with
		// the device's toString output.
		File devFile = new File(this.cacheDir, device.getControlName() + ".dev");
		
		try {
			out = new FileOutputStream(devFile);
			out.write(device.toString().getBytes());
			out.flush();
			
			if (this.devices != null) {
				// Drop any cached entry for the same control name, matching the overwritten file.
				for (Iterator it = this.devices.iterator(); it.hasNext();) {
					Object cached = it.next();
					// String.valueOf lets null control names compare as equal instead of throwing.
					if (cached instanceof ControlDevice && String.valueOf(((ControlDevice) cached).getControlName()).equals(String.valueOf(device.getControlName()))) {
						it.remove();
					}
				}
				this.devices.add(device);
			}
			
			// result stays false when opening or writing fails; those exceptions are swallowed and
			// the stream is still closed below.
			result = true;
		} catch (FileNotFoundException e) {
			// do nothing.
		} catch (IOException e) {
			// do nothing.
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// do nothing.
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 获取设备
	 * @return	缓存的设备列表
	 */
	public List getDevices() {
		if (devices == null) {
			File[] devFiles = this.cacheDir.listFiles();

			this.devices = new ArrayList();
			
			if(devFiles != null && devFiles.length != 0) {
				for(File file : devFiles) {
					// Files without the .dev suffix, or with zero length, are skipped. A file
					// whose JSON fails to parse, or that SceneFactory does not recognise, is left
					// out of the list, so the list can hold fewer entries than there are files.
					if(file.getName().endsWith(".dev") && file.length() != 0) {
						byte[] fileBytes = FileUtils.readFileBytes(file.getAbsolutePath());

						if(fileBytes != null) {
							try {
								JSONObject jsonProfile = new JSONObject(new String(fileBytes));
								
								ControlProfile profile = SceneFactory.parseScene(jsonProfile, this.houseManager.getCurrentSession());
								
								if (profile != null) {
									this.devices.add(profile);
								} else {
									Log.d(TAG, "Unknown device json. " + jsonProfile.toString());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		return this.devices;
	}
	
	/**
	 * 移除缓存中的指定设备
	 * @param device	要移除的设备
	 * @return 移除是否成功
	 */
	public boolean remove(ControlDevice device) {
		if (device == null) {
			return false;
		}
		
		boolean result = false;
		
		File devFile = new File(this.cacheDir, device.getControlName() + ".dev");

		if (devFile.exists()) {
			devFile.delete();
			
			if (this.devices != null) {
				// List.remove matches by the device's equals, whereas save matches cached entries
				// by control name.
				this.devices.remove(device);
			}
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 清除缓存的所有设备
	 */
	public void clear() {
		File[] devFiles = this.cacheDir.listFiles();

		if(devFiles != null && devFiles.length != 0) {
			for(File file : devFiles) {
				// Every file in the directory is deleted, not only .dev files. The list is emptied
				// but kept, so getDevices does not reload from disk afterwards.
				file.delete();
			}
		}
		
		if (this.devices != null) {
			this.devices.clear();
		}
	}

}
