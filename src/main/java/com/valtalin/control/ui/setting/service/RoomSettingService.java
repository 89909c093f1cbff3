/*
 * Defines a store of named JSONArray settings with two views. getSettings and putSetting work on
 * an editable copy, and getSavedSettings reads the last saved state. commitSettings pushes edits
 * through a ConfigCallback, and clearSettingCache drops one home's cache.
 */
package com.valtalin.control.ui.setting.service;

import com.valtalin.control.core.device2.House;

import org.json.JSONArray;

public interface RoomSettingService {

	static final boolean AUTO_SYNC_ENABLED = true;
	static final String TAG = RoomSettingService.class.getSimpleName();

	static final String QUICK_SET_DEVICE_INFO = "quick_set_device_info";
	static final String ROOM_CUSTOM_INFO = "room_custome_info";
	static final String CLOCKING_SCENES = "clocking_scenes";
	static final String BATCH_SCENES = "batch_scenes";

	public JSONArray getSettings(String name);

	/**
	 * 清除设定缓存
	 */
	void clearSettingCache(House home);

	void commitSettings(ConfigCallback callback);

	void putSetting(String name, JSONArray settingValue);

	JSONArray getSavedSettings(String name);
}
