/*
 * Reads a house's security configuration once and keeps, in one process-wide instance, per-area
 * colours, per-area image names and a background image name. load finds the current session's
 * unzipped config folder, reads SECURITY_CONFIG from its security subfolder and parses it. The
 * getters then answer from those fields. Image paths are built from configDir, which load sets.
 */
package com.valtalin.security.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.HouseController;
import com.telvorix.toolkit.ServiceManager;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefenceConfig {

	private static final boolean DEBUG = true;
	private static final String TAG = DefenceConfig.class.getSimpleName();

	/**
	 * Maps an area to a colour int; filled by parseColors.
	 */
	private HashMap colors = new HashMap();
	/**
	 * Maps an area to an image name relative to configDir; filled by parseImages.
	 */
	private HashMap images = new HashMap();


	
	/**
	 * Set only when a full parse succeeds. While it is true, load returns at once.
	 */
	private boolean loaded = false;
	private String configDir;

	private String backgroundImage = null;
	
	private static DefenceConfig instance;
	/**
	 * 防区颜色和图片的配置
	 */
	public static final DefenceConfig getInstance() {
		if (instance == null) {
			instance = new DefenceConfig();
		}
		return instance;
	}

	/**
	 * Stops at the first entry with a missing key or an unparseable colour and returns false, but
	 * keeps the entries read before it. An entry with an empty area is skipped without failing.
	 */
	private boolean parseColors(JSONArray array) {
		boolean ok = false;
		try {

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				String area = obj.getString("DefenceArea");
				String color = obj.getString("Color");

				Log.d(TAG, "area " + area + " , color " + color);

				if (!TextUtils.isEmpty(area)) {
					colors.put(area, Color.parseColor(color));
				}
			}
			
			ok = true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return ok;
	}

	private boolean parseImages(JSONArray array) {
		boolean ok = false;
		try {

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				String area = obj.getString("DefenceArea");
				String image = obj.getString("ImagePath");

				Log.d(TAG, "area " + area + " , path " + image);

				if (!TextUtils.isEmpty(area) && !TextUtils.isEmpty(image)) {
					images.put(area, image);
				}
			}
			
			ok = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ok;
	}
	
	/**
	 * Both ColorInfo and DefenceInfo are required. A failed parse still leaves behind any colours,
	 * images or background name read before the failure.
	 */
	private boolean parseConfig(byte[] bytes) {
		boolean ok = false;
		JSONObject root;
		try {

			root = new JSONObject(new String(bytes));

			// colors
			JSONArray clist = root.getJSONArray("ColorInfo");
			
			boolean okc = parseColors(clist);

			// images
			JSONObject imageobj = root.getJSONObject("DefenceInfo");
			backgroundImage = imageobj.getString("BackgroundImage");
			boolean oki = parseImages(imageobj.getJSONArray("Info"));
 
			ok = okc && oki;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ok;
	}

	/**
	 * 指定防区的颜色
	 * 
	 * @param area
	 *            防区
	 * @return 颜色
	 */
	public int getColor(String area) {
		if (colors.containsKey(area)) {
			return (Integer) colors.get(area);
		}
		return Color.TRANSPARENT;
	}

	/**
	 * 加载配置
	 * 
	 * @return 成功返回 true , 否则 false
	 */
	public boolean load(Context cxt) {
		// A failed load is not remembered, so each later call tries again.
		if (this.loaded) {
			return this.loaded;
		}

		ControlApplication app = (ControlApplication) cxt.getApplicationContext();
		HouseManageService h = (HouseManageService) app.createService(ServiceManager.houseManageService);

		HouseController hc = h.getCurrentSession();

		if(hc==null) return false;

		String path = hc.getHouse().getConfigUnzipPath();

		if(DEBUG)Log.d(TAG, "ConfigPath : " + path);

		if (!TextUtils.isEmpty(path)) {
			
			// For a path of /data/h1 the folder becomes /data/h1/security/ and the file read is
			// /data/h1/security/SECURITY_CONFIG. An existing trailing separator is not doubled.
			StringBuilder builder = new StringBuilder(path);
			if(!path.endsWith(File.separator)){
				builder.append(File.separator);
			}
			builder.append("security").append(File.separator);
			configDir = builder.toString();
			
			builder.append("SECURITY_CONFIG");
			
			byte[] bytes = FileUtils.readFile(builder.toString());
			if (bytes != null) {
				this.loaded = parseConfig(bytes);
				return loaded;
			}
		}
		return false;
	}
	
	/**
	 * Background Image
	 */
	public String getBackgroundPath(){
		
		String path = backgroundImage;
		
		if (!TextUtils.isEmpty(path)) {
			// Plain concatenation, so the stored name must be relative to the security folder.
			path = new StringBuilder(configDir).append(path).toString();
		}else{
			return null;
		}
		
		return path;
	}

	public String getImagePath(String areaId) {

		String path = (String) images.get(areaId);

		if (!TextUtils.isEmpty(path)) {
			path = new StringBuilder(configDir).append(path).toString();
 
		} else {
			return null;
		}

		return path;
	}
}
