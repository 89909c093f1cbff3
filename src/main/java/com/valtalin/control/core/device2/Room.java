/*
 * Models a room that holds control devices, loads from a JSON room record, and makes itself the
 * owner of each device added. Identity rests on the type alone: equals compares types ignoring
 * case, and hashCode folds case the same way, so rooms of one type match in sets and maps whatever
 * their names. On load the name and the alias start equal, and a real_alias entry replaces only
 * the alias.
 */
package com.valtalin.control.core.device2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.control.core.device.CurtainDevice;
import com.valtalin.control.core.device.SceneModeDevice;

public class Room extends DefaultAction {
	protected static final String KEY_REAL_ALIAS = "real_alias";
	protected static final String KEY_POSITION = "position";
	protected static final String KEY_FIXED = "fixed";
	protected static final String KEY_HIDDEN = "hidden";
	protected static final String KEY_TYPE = "Type";
	protected static final String KEY_ROOM_NAME = "RoomName";
	protected static final String KEY_BACKGROUND = "Background";
	protected static final String KEY_AREA_IMAGE = "AreaImage";
	protected static final String KEY_ICON_IMAGE = "IconImage";
	
	/**
	 * Built by the no-argument constructor, so its text fields are empty and visible is true until
	 * changed.
	 */
	public static final Room DEFAULT = new Room();
	
	protected Room(){}
	
	public Room(JSONObject json_object) throws JSONException {
		this();
		this.loadFromJson(json_object);
	}
	/**
	 * 房间的名字
	 */
	private String roomName = "";
	/**
	 * 真实的房间名
	 */
	private String alias = "";
	private String background = "";
	private String areaImage ="";
	private String iconImage = "";
	private String type = "";
	private int position;
	private boolean visible = true;
	private boolean fixed = false;

	private String note;
	/**
	 * Rooms are online unless set otherwise; the home pages (HouseController.getOnlineRooms) show
	 * the online rooms that are also visible, so the hidden default room and rooms hidden in the
	 * room settings stay off them.
	 */
	private boolean online = true;

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isOnline() {
		return online && visible;
	}
	
	public String getRoomName() {
		return this.roomName;
	}

	protected void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Null devices are ignored; a stored device gets this room as its owner.
	 */
	@Override
	public void addDevice(ControlDevice control_device) {
		if (control_device != null) {
			super.addDevice(control_device);
			control_device.setOwner(this);
		}
	}

	/**
	 * Type, RoomName, Background, AreaImage and IconImage are required, and a missing one throws
	 * JSONException with earlier fields already set. Absent optional keys leave current values;
	 * hidden true makes visible false.
	 */
	protected void loadFromJson(JSONObject json_object) throws JSONException {
		this.type = json_object.getString(KEY_TYPE);
		this.alias = this.roomName = json_object.getString(KEY_ROOM_NAME);
		this.background = json_object.getString(KEY_BACKGROUND);
		this.areaImage = json_object.getString(KEY_AREA_IMAGE);
		this.iconImage = json_object.getString(KEY_ICON_IMAGE);
		if (json_object.has(KEY_HIDDEN)) {
			this.visible = !json_object.getBoolean(KEY_HIDDEN);
		}
		if (json_object.has(KEY_FIXED)) {
			this.fixed = json_object.getBoolean(KEY_FIXED);
		}
		if (json_object.has(KEY_POSITION)) {
			this.position = json_object.getInt(KEY_POSITION);
		}
		if (json_object.has(KEY_REAL_ALIAS)) {
			this.alias = json_object.getString(KEY_REAL_ALIAS);
		}
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	protected int getPosition() {
		return this.position;
	}

	public void setRoomName(String display_name) {
		this.roomName = display_name;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public String getDeviceCode() {
		return this.getClient().getHouseId();
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	/**
	 * Name, alias and devices play no part; a non-Room argument gives false.
	 */
	public boolean equals(Object o) {
		if (o instanceof Room) {
			Room room = (Room) o;
			return room.type.equalsIgnoreCase(this.type);
		}
		return false;
	}

	public void setAreaImage(String area_image) {
		this.areaImage = area_image;
	}
	
	public String getAlias() {
		return this.alias;
	}

	public void setIconImage(String icon_image) {
		this.iconImage = icon_image;
	}

	public String getBackground() {
		return background;
	}
	public void setNote(String note) {
		this.note = note;
	}
	/**
	 * Folding each code point upper then lower makes types that differ only in case hash alike,
	 * for example ab and AB both give 31*97+98 = 3105.
	 */
	public int hashCode() {
		int h = 0;
		for (int i = 0; i < this.type.length(); ) {
			int cp = this.type.codePointAt(i);
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
			i += Character.charCount(cp);
		}
		return h;
	}

	public String getAreaImage() {
		return areaImage;
	}

	public String getIconImage() {
		return iconImage;
	}

	/**
	 * Returns the first CurtainDevice; otherwise it creates one and adds it through addDevice so
	 * it gets this room as owner, and later calls return that same instance.
	 */
	public CurtainDevice getOrCreateDevice() {
		CurtainDevice mixing_valves = null;
		Iterator iterator = this.devices.iterator();
		while (iterator.hasNext()) {
			ControlDevice control_device = (ControlDevice) iterator.next();
			if(control_device instanceof CurtainDevice){
					mixing_valves = (CurtainDevice) control_device;
				break;
			}
		}
		if (mixing_valves == null) {
			mixing_valves = new CurtainDevice();
			this.addDevice(mixing_valves);
		}
		return mixing_valves;
	}
	
	/**
	 * Returns the first SceneModeDevice in the device list, or null if there is none.
	 */
	public SceneModeDevice findSceneModeDevice() {
		Iterator iterator = this.devices.iterator();
		while(iterator.hasNext()){
			ControlDevice control_device = (ControlDevice) iterator.next();
			if(control_device  instanceof SceneModeDevice){
				return (SceneModeDevice)control_device;
			}
		}
		return null;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isFixed(){
		return this.fixed;
	}

	public String getNote() {
		return this.note;
	}

}
