/*
 * Models one house record and moves it between three forms: a tb_house database row (Cursor in,
 * ContentValues out), a JSON object or string, and explicit arguments. Identity is the id alone,
 * compared ignoring case, so equals and hashCode let HouseManager find a cached House by id.
 * updateFrom merges a newer copy of the same house; when the configuration version changes, it
 * deletes the downloaded and unpacked configuration files and clears DeviceCache. isConfigured and
 * isConfigFileExisting tell callers whether a configuration URL is known and whether its local
 * file is present.
 */
package com.valtalin.control.core.device2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.valtalin.control.cache.DeviceCache;
import com.valtalin.control.core.io.FileDeleter;
import com.telvorix.base.activity.BaseApplication;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class House {
	/**
	 * These names serve as tb_house column names, as ContentValues keys and as JSON keys alike,
	 * and HouseDbHelper builds its schema from them, so renaming one changes all three formats at
	 * once.
	 */
	protected static final String ID_COLUMN = "id";
	protected static final String ROOM_NO_COLUMN = "room_no";
	protected static final String NICKNAME_COLUMN = "nickname";
	protected static final String CONTROL_CONFIGURATION_VERSION_COLUMN = "control_configuration_version";
	protected static final String CONTROL_CONFIGURATION_URL_COLUMN = "control_configuration_url";
	protected static final String CONTROL_CONFIGURATION_SIZE_COLUMN = "control_configuration_size";
	protected static final String QR_CODE_COLUMN = "qr_code";
	protected static final String SERVICE_TAG_COLUMN = "service_tag";
	protected static final String ALLOW_REDEPLOYMENT_COLUMN = "allow_redeployment";
	protected static final String EQUIPMENT_ID_COLUMN = "equipment_id";
	protected static final String CONFIG_LOCAL_PATH_COLUMN = "config_local_path";
	protected static final String CONFIG_UNZIP_PATH_COLUMN = "config_unzip_path";
	protected static final String USER_ID_COLUMN = "user_id";

	private String id;
	private String roomNo;
	private String nickname;
	/**
	 * Version, URL and the two paths start as empty strings rather than null, so a House built
	 * from partial JSON or by createWithId can still be compared and have its paths lowercased.
	 */
	private String controlConfigVersion = "";
	private String controlConfigUrl = "";
	private long controlConfigSize;
	private String qrCode;
	private String serviceTag;
	private boolean allowRedeployment;
	private String equipmentId;
	/**
	 * Path of the downloaded configuration file; updateFrom, HouseManager.updateHouse and
	 * removeHouse delete the file at this path when it is replaced or dropped.
	 */
	private String configLocalPath = "";
	private String configUnzipPath = "";

	protected House() {
	}
	
	/**
	 * Reads every column by name, so the column order in the query does not matter;
	 * allow_redeployment is stored as an integer and only the value 1 reads as true.
	 */
	public House(final Cursor cursor) {
		id = cursor.getString(cursor.getColumnIndex(ID_COLUMN));
		nickname = cursor.getString(cursor.getColumnIndex(NICKNAME_COLUMN));
		controlConfigUrl = cursor.getString(cursor.getColumnIndex(CONTROL_CONFIGURATION_URL_COLUMN));
		controlConfigSize = cursor.getLong(cursor.getColumnIndex(CONTROL_CONFIGURATION_SIZE_COLUMN));
		controlConfigVersion = cursor.getString(cursor.getColumnIndex(CONTROL_CONFIGURATION_VERSION_COLUMN));
		configLocalPath = cursor.getString(cursor.getColumnIndex(CONFIG_LOCAL_PATH_COLUMN));
		configUnzipPath = cursor.getString(cursor.getColumnIndex(CONFIG_UNZIP_PATH_COLUMN));
		// Goes through setEquipmentId so that a stored literal "null" becomes an empty string.
		setEquipmentId(cursor.getString(cursor.getColumnIndex(EQUIPMENT_ID_COLUMN)));
		qrCode = cursor.getString(cursor.getColumnIndex(QR_CODE_COLUMN));
		roomNo = cursor.getString(cursor.getColumnIndex(ROOM_NO_COLUMN));
		serviceTag = cursor.getString(cursor.getColumnIndex(SERVICE_TAG_COLUMN));
		allowRedeployment = (cursor.getInt(cursor.getColumnIndex(ALLOW_REDEPLOYMENT_COLUMN)) == 1);
	}
	
	/**
	 * Parses the text and hands off to the JSONObject constructor, so malformed text throws
	 * JSONException before any field is set.
	 */
	public House(final String json) throws JSONException {
		this(new JSONObject(json));
	}
	
	public House(final String id, final String roomNo, final String nickname,
                 final String controlConfigVersion, final String controlConfigUrl, final long controlConfigSize,
                 final String equipmentId, final String qrCode, final String serviceTag,
                 final boolean allowRedeployment) {
        // The id is the sole identity used by equals and hashCode, so a House without one is
        // rejected up front; the two path fields keep their empty defaults.
        if (TextUtils.isEmpty(id)) {
            throw new NullPointerException("house id can't be null or empty");
        }
		this.id = id;
		this.roomNo = roomNo;
		this.nickname = nickname;
		this.controlConfigVersion = controlConfigVersion;
		this.controlConfigUrl = controlConfigUrl;
		this.controlConfigSize = controlConfigSize;
		this.equipmentId = equipmentId;
		this.qrCode = qrCode;
		this.serviceTag = serviceTag;
		this.allowRedeployment = allowRedeployment;
	}
	
	/**
	 * Only keys present in the object overwrite fields; a missing key leaves the field default,
	 * for example an absent control_configuration_version stays "" and an absent id stays null.
	 */
	public House(final JSONObject obj) throws JSONException {
        if (obj == null) {
            throw new NullPointerException("obj can't be null.");
        }
		if (obj.has(ID_COLUMN)) {
			id = obj.getString(ID_COLUMN);
		}
		if (obj.has(NICKNAME_COLUMN)) {
			nickname = obj.getString(NICKNAME_COLUMN);
		}
		if (obj.has(CONTROL_CONFIGURATION_URL_COLUMN)) {
			controlConfigUrl = obj.getString(CONTROL_CONFIGURATION_URL_COLUMN);
		}
		if (obj.has(CONTROL_CONFIGURATION_VERSION_COLUMN)) {
			controlConfigVersion = obj.getString(CONTROL_CONFIGURATION_VERSION_COLUMN);
		}
		if (obj.has(CONTROL_CONFIGURATION_SIZE_COLUMN)) {
			controlConfigSize = obj.getLong(CONTROL_CONFIGURATION_SIZE_COLUMN);
		}
		if (obj.has(EQUIPMENT_ID_COLUMN)) {
			setEquipmentId(obj.getString(EQUIPMENT_ID_COLUMN));
		}
		if (obj.has(QR_CODE_COLUMN)) {
			qrCode = obj.getString(QR_CODE_COLUMN);
		}
		if (obj.has(ROOM_NO_COLUMN)) {
			roomNo = obj.getString(ROOM_NO_COLUMN);
		}
		if (obj.has(SERVICE_TAG_COLUMN)) {
			serviceTag = obj.getString(SERVICE_TAG_COLUMN);
		}
		if (obj.has(ALLOW_REDEPLOYMENT_COLUMN)) {
			// Mirrors the integer encoding used in the database: 1 gives true, while 0 or any
			// other number gives false.
			allowRedeployment = (obj.getInt(ALLOW_REDEPLOYMENT_COLUMN) == 1);
		}
	}
	
	/**
	 * Skips the id check of the public constructors and leaves every other field at its default;
	 * because equality depends only on the id, the result works as a lookup key for List.indexOf
	 * or remove.
	 */
	public static final House createWithId(final String id) {
		final House house = new House();
		house.setId(id);
		return house;
	}
	
	public String getId() {
		return id;
	}
	
	protected void setControlConfigSize(long controlConfigSize) {
		this.controlConfigSize = controlConfigSize;
	}
	
	protected void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Returns true when the given house has the same id but differs in configuration,
	 * equipment, nickname or room number.
	 */
	public boolean isContentChanged(House house) {
		// A house with a different id, or no id, is never reported as changed, even when every
		// other field differs.
		if (house == null || TextUtils.isEmpty(house.id) || !house.id.equalsIgnoreCase(id)) {
			return false;
		}
		
		// The flag starts true and falls to false on the first differing field; the result is its
		// negation. For example, sizes of 100 and 200 clear the flag, so the method returns true.
		// A null field on the argument also counts as a difference, while QR code, service tag,
		// redeployment and paths are not compared.
		boolean equalFlag = true;
		if (house.controlConfigSize != controlConfigSize) {
			equalFlag &= false;
		}
		if (null == house.controlConfigUrl || !house.controlConfigUrl.equalsIgnoreCase(controlConfigUrl)) {
			equalFlag &= false;
		}
		if (null == house.controlConfigVersion || !house.controlConfigVersion.equalsIgnoreCase(controlConfigVersion)) {
			equalFlag &= false;
		}
		if (null == house.equipmentId || !house.equipmentId.equalsIgnoreCase(equipmentId)) {
			equalFlag &= false;
		}
		if (null == house.nickname || !house.nickname.equalsIgnoreCase(nickname)) {
			equalFlag &= false;
		}
		if (null == house.roomNo || !house.roomNo.equalsIgnoreCase(roomNo)) {
			equalFlag &= false;
		}
		
		return !equalFlag;
	}
	
	public String getRoomNo() {
		return roomNo;
	}
	
	public void updateFrom(final House changeHouse) {
		// Merging only applies to the same house; any other argument leaves this object untouched.
		if (changeHouse == null || TextUtils.isEmpty(changeHouse.id) || !changeHouse.id.equalsIgnoreCase(id)) {
			return;
		}
		
		// URL and size are taken together with the version, and only when the version differs, so
		// a new URL arriving with the same version is ignored.
		if (changeHouse.controlConfigVersion != null && !changeHouse.controlConfigVersion.equalsIgnoreCase(controlConfigVersion)) {
			final FileDeleter deleter = new FileDeleter();
			
			controlConfigVersion = changeHouse.controlConfigVersion;
			controlConfigUrl = changeHouse.controlConfigUrl;
			controlConfigSize = changeHouse.controlConfigSize;
			// Old files belong to the previous version, so they are removed and the paths are
			// reset to empty, which makes isConfigFileExisting return false until new paths are
			// set.
			if (!TextUtils.isEmpty(configLocalPath)) {
				deleter.delete(configLocalPath);
			}
			if (!TextUtils.isEmpty(configUnzipPath)) {
				deleter.delete(configUnzipPath);
			}
			
			configLocalPath = "";
			configUnzipPath = "";
			
			new DeviceCache(BaseApplication.getInstance()).clear();
		}
		// Each of these fields is replaced only by a non-null value that differs ignoring case, so
		// a change of letter case alone, such as "Kitchen" to "kitchen", is not applied.
		if (changeHouse.equipmentId != null && !changeHouse.equipmentId.equalsIgnoreCase(equipmentId)) {
			equipmentId = changeHouse.equipmentId;
		}
		if (changeHouse.nickname != null && !changeHouse.nickname.equalsIgnoreCase(nickname)) {
			nickname = changeHouse.nickname;
		}
		if (changeHouse.roomNo != null && !changeHouse.roomNo.equalsIgnoreCase(roomNo)) {
			roomNo = changeHouse.roomNo;
		}
	}
	
	protected void setRoomNo(final String roomNo) {
		this.roomNo = roomNo;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	protected void setNickname(final String nickname) {
		this.nickname = nickname;
	}
	
	public String getControlConfigVersion() {
		return controlConfigVersion;
	}
	
	protected void setControlConfigVersion(final String controlConfigVersion) {
		this.controlConfigVersion = controlConfigVersion;
	}
	
	public String getControlConfigUrl() {
		return controlConfigUrl;
	}
	
	protected void setControlConfigUrl(final String controlConfigUrl) {
		this.controlConfigUrl = controlConfigUrl;
	}
	
	@Override
	public boolean equals(final Object o) {
		if (o instanceof House) {
			final House house = (House) o;
			// An argument without an id never equals anything, including another House without an
			// id.
			return house.id == null ? false : house.id.equalsIgnoreCase(id);
		}
		return false;
	}
	
	public long getControlConfigSize() {
		return controlConfigSize;
	}
	
	protected void setEquipmentId(final String equipmentId) {
		this.equipmentId = equipmentId;
		// Normalises the literal text "null", in any letter case, to an empty string.
		if ("null".equalsIgnoreCase(this.equipmentId)) {
			this.equipmentId = "";
		}
	}

	public String getEquipmentId() {
		return equipmentId;
	}
	
	public void setConfigLocalPath(final String configLocalPath) {
		this.configLocalPath = configLocalPath;
	}
	
	/**
	 * Lowercases with the default locale; HouseManager passes this lowercased form to its file
	 * deletions and compares it ignoring case.
	 */
	public String getLowerConfigLocalPath() {
		return configLocalPath.toLowerCase(Locale.getDefault());
	}
	
	public void setConfigUnzipPath(final String configUnzipPath) {
		this.configUnzipPath = configUnzipPath;
	}
	
	public String getConfigUnzipPath() {
		return configUnzipPath;
	}
	
	@Override
	public int hashCode() {
		// Lowercasing with Locale.ROOT makes ids that differ only in ASCII case, such as "A1" and
		// "a1", hash alike, as equals requires.
		return id.toLowerCase(Locale.ROOT).hashCode();
	}
	
	public ContentValues toContentValues() {
		final ContentValues values = new ContentValues();
		// The boolean is written as 1 or 0 to match the reading side, which treats only 1 as true.
		values.put(ALLOW_REDEPLOYMENT_COLUMN, allowRedeployment ? 1 : 0);
		values.put(CONFIG_LOCAL_PATH_COLUMN, configLocalPath);
		values.put(CONTROL_CONFIGURATION_SIZE_COLUMN, controlConfigSize);
		values.put(CONFIG_UNZIP_PATH_COLUMN, configUnzipPath);
		values.put(CONTROL_CONFIGURATION_URL_COLUMN, controlConfigUrl);
		values.put(CONTROL_CONFIGURATION_VERSION_COLUMN, controlConfigVersion);
		values.put(EQUIPMENT_ID_COLUMN, equipmentId);
		values.put(ID_COLUMN, id);
		values.put(NICKNAME_COLUMN, nickname);
		values.put(QR_CODE_COLUMN, qrCode);
		values.put(ROOM_NO_COLUMN, roomNo);
		values.put(SERVICE_TAG_COLUMN, serviceTag);
		return values;
	}
	
	public boolean isConfigured() {
		// A house counts as configured only with both an equipment id and a configuration URL; the
		// "null" check covers equipment ids set directly through the constructor, which bypasses
		// setEquipmentId.
		return !TextUtils.isEmpty(equipmentId) && !TextUtils.isEmpty(controlConfigUrl) && !"null".equalsIgnoreCase(equipmentId);
	}
	
	public boolean isConfigFileExisting() {
		if (TextUtils.isEmpty(configLocalPath)) {
			return false;
		} else {
			final File configFile = new File(this.configLocalPath);
			// A directory at the path does not count as the configuration file.
			return configFile.exists() && !configFile.isDirectory();
		}
	}
	
	@Override
	public String toString() {
		// Builds the JSON from toContentValues, so keys are column names and allow_redeployment
		// appears as 1 or 0, the form the JSON constructor reads back.
		final ContentValues values = toContentValues();
		Iterator<String> iterator = values.keySet().iterator();
		
		final JSONObject object = new JSONObject();
		while (iterator.hasNext()) {
			final String key = iterator.next();
			final Object value = values.get(key);
			try {
				object.put(key, value);
			} catch (JSONException e) {
			}
		}
		return object.toString();
	}
}
