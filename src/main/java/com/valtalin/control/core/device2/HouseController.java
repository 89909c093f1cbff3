/*
 * Loads a house's device configuration file, builds the room list and places every configured
 * device into the room whose type matches the device's type, nesting some under a parent device.
 * The hidden default room comes first, then the configured rooms sorted by position. After
 * parsing, the constructor starts the surveillance, access and security plugin handlers, registers
 * for bus events and creates the DeviceManager. Status queries go out through sendRequest, and
 * DeviceStatusCallback feeds the reply to refreshDeviceStatus, which uses findDevices. Setting
 * events reapply room aliases, positions and scene order, then re-sort the rooms. dispose releases
 * rooms and common devices and unregisters from the bus.
 */
package com.valtalin.control.core.device2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.application.ControlApplication;
import com.valtalin.application.ResponseCallback;
import com.valtalin.control.core.device.AirConditionerDevice;
import com.valtalin.control.core.device.AirQualitySensor;
import com.valtalin.control.core.device.BatchIntervalDevice;
import com.valtalin.control.core.device.BoxRemote;
import com.valtalin.control.core.device.BrightnessDevice;
import com.valtalin.control.core.device.DoorOpenDevice;
import com.valtalin.control.core.device.FanDevice;
import com.valtalin.control.core.device.LampDevice;
import com.valtalin.control.core.device.OperationDevice;
import com.valtalin.control.core.device.PowerDevice;
import com.valtalin.control.core.device.SceneDevice;
import com.valtalin.control.core.device.SceneModeDevice;
import com.valtalin.control.core.device.SimpleDevice;
import com.valtalin.control.core.device.TemperatureDevice;
import com.valtalin.control.core.device.TimedSwitch;
import com.valtalin.control.core.device.TvRemoteDevice;
import com.valtalin.control.core.io.OrderComparator;
import com.valtalin.control.core.event.ProfileHolder;
import com.valtalin.control.core.event.SpeedHolder;
import com.valtalin.control.core.event.WrapperHolder;
import com.valtalin.control.core.request.DispatcherFactory;
import com.valtalin.control.core.request.RequestHandler;
import com.valtalin.control.core.factory.AirConditionerFactory;
import com.valtalin.control.core.factory.LightFactory;
import com.valtalin.control.profile.ControlProfile;
import com.valtalin.control.ui.setting.room.RoomInfo;
import com.valtalin.control.ui.setting.service.RoomSettingService;
import com.valtalin.control.ui.setting.service.event.SettingChangedEvent;
import com.valtalin.servicecontrol.DPhoneServiceSwitch;
import com.valtalin.security.config.SecurityConfigProvider;
import com.valtalin.surveillance.config.LoginReceiverSwitch;
import com.telvorix.user.service.UserChangedEvent;
import com.telvorix.plugin.core.api.PluginCallback;
import com.telvorix.plugin.core.api.PluginRegistry;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.util.NetworkUtils;
import com.telvorix.widget.ProfilesWidget;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseController {

	protected static final String resourceTypeKey = "ResourceType";

	private static final String isModelHouseKey = "IsModelHouse";

	private static final String ccuIpKey = "CcuIP";

	private static final String repairTelephoneKey = "RepairTelehone";

	private static final String roomMessageKey = "RoomMessage";

	private static final String devicesInfoKey = "DevicesInfo";

	/**
	 * Relative to the house's config unzip path; the constructor reads this file as the whole
	 * device configuration.
	 */
	private static final String deviceConfigPath = "/control/DEVICE_CONFIG";

	/**
	 * 默认房间，不展示
	 */
	private Room defaultRoom;

	/**
	 * Created lazily by getCommonDevices and set back to null by dispose, so a later call builds a
	 * new one.
	 */
	private SceneManager commonDevices;

	/**
	 * After construction the default room sits at index 0, followed by the configured rooms;
	 * SettingChangedEvent re-sorts the whole list by position.
	 */
	private List rooms;

	private House house;

	static final String TAG = HouseController.class.getSimpleName();

	private PluginRegistry surveillanceService;
	private PluginCallback surveillanceState;

	private PluginRegistry accessService;
	private PluginCallback accessState;

	private boolean modelHouse;

	private String ccuIp;

	private String repairTelephone;

	/**
	 * Built lazily by getStatusQueue and cleared by the profile, speed and wrapper events so that
	 * the next call rebuilds it.
	 */
	private com.valtalin.control.profile.SceneManager statusQueue;

	/**
	 * Fetched lazily by sendRequest and cleared on UserChangedEvent, so the next request gets a
	 * fresh dispatcher.
	 */
	private RequestHandler requestSender;

	private DeviceManager statusListener;

	private PluginRegistry securityService;
	private PluginCallback securityState;
	
	/**
	 * Set by dispose; DeviceStatusCallback checks it to drop replies that arrive afterwards.
	 */
	boolean disposed = false;

	protected HouseController() {
		this.defaultRoom = new Room();
		this.defaultRoom.setVisible(false);
		this.rooms = new ArrayList();
		// The list is still empty here, so addRoom marks the default room online. Its
		// BatchIntervalDevice becomes its first device, which getControllableDevices later puts at
		// the head of its result.
		addRoom(this.defaultRoom);
		this.defaultRoom.addDevice(new BatchIntervalDevice());
	}

	public HouseController(House house) {
		this();

		// Preconditions: the house must be non-null with a non-empty unzip path, and the file must
		// parse and contain RoomMessage and DevicesInfo arrays; otherwise an
		// IllegalArgumentException is thrown.
		if (house == null || TextUtils.isEmpty(house.getConfigUnzipPath())) {
			throw new IllegalArgumentException("invaild house.");
		} else {
			String configPath = new StringBuilder(house.getConfigUnzipPath())
					.append(deviceConfigPath).toString();
			File configFile = new File(configPath);
			// Only an existing directory at the config path is rejected here. A missing file goes
			// on to readFile, which returns null, and the empty check below then reports the load
			// failure.
			if (configFile.exists() && configFile.isDirectory()) {
				throw new IllegalArgumentException("miss config.");
			} else {
				String config = readFile(configFile);
				if (TextUtils.isEmpty(config)) {
					throw new IllegalArgumentException("load config failured."
							+ configFile.getAbsolutePath());
				} else {
					JSONObject jsonConfig = null;
					try {
						jsonConfig = new JSONObject(config);
					} catch (JSONException e1) {
						throw new IllegalArgumentException(e1);
					}

					// parser config.
					if (jsonConfig.has(repairTelephoneKey)) {
						// A repair telephone that can't be read is left null without any error.
						try {
							repairTelephone = jsonConfig
									.getString(repairTelephoneKey);
						} catch (JSONException e) {
						}
					}

					// Both keys share one try, so a JSON error on IsModelHouse also skips CcuIP.
					// The model-house flag is true only for "yes", in any letter case.
					try {
						if (jsonConfig.has(isModelHouseKey)) {
							modelHouse = "yes".equalsIgnoreCase(jsonConfig
									.getString(isModelHouseKey));
						}

						if (jsonConfig.has(ccuIpKey)) {
							ccuIp = jsonConfig.getString(ccuIpKey);
						}
					} catch (JSONException e) {
					}

					// parser rooms.
					JSONArray jsonRooms = null;
					try {
						jsonRooms = jsonConfig.getJSONArray(roomMessageKey);
					} catch (JSONException e) {
						throw new IllegalArgumentException(
								"configure error. miss RoomMessage Key.");
					}

					List intermediateRooms = new ArrayList();
					// A room entry that fails to parse is logged and skipped, and the remaining
					// rooms are still loaded.
					for (int i = 0; i < jsonRooms.length(); i++) {
						try {
							intermediateRooms.add(new Room(jsonRooms
									.getJSONObject(i)));
						} catch (JSONException e) {
							Log.w(TAG, "parser room info error", e);
						}
					}

					// Sorting before adding puts configured rooms behind the default room in
					// ascending position; positions 3, 1, 2 are added in the order 1, 2, 3.
					Collections.sort(intermediateRooms,
							new ConfigRoomComparator(this));
					for (Iterator iterator = intermediateRooms.iterator(); iterator
							.hasNext();) {
						Room room = (Room) iterator.next();
						addRoom(room);
					}
					
					JSONArray jsonDevice = null;
					try {
						jsonDevice = jsonConfig.getJSONArray(devicesInfoKey);
					} catch (JSONException e) {
						throw new IllegalArgumentException(
								"configure error. miss DevicesInfo Key.");
					}
					
					if (jsonDevice != null) {
						// Rooms are already added at this point, so every device lookup by room
						// type can find its room.
						dispatchDevices(jsonDevice);
					}
					this.house = house;

					// Each init call below uses the unzip path of the house assigned just above.
					initSurveillance(this.house);
					initAccess(this.house);
					initSecurity(this.house);

					// Registers the onEvent methods with priority 1000 on the default bus; dispose
					// unregisters them.
					EventBus.getDefault().register(this, 1000);
					this.statusListener = new DeviceManager();
					this.statusListener.setClient(this);
				}

			}
		}
	}

	/**
	 * Sizes the buffer from available() and fills it with a single read, decoding the bytes as
	 * UTF-8. It returns null on a missing file or an I/O error, and the stream is closed in every
	 * case.
	 */
	private String readFile(File configFile) {
		FileInputStream in = null;;
		try {
			in = new FileInputStream(configFile);
			byte[] fileBuffer = new byte[in.available()];
			in.read(fileBuffer);

			return new String(fileBuffer, "UTF-8");

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Finds the plugin handler for this house's config path, then refreshes the packages if the
	 * handler reports it is available, otherwise scans them; initAccess and initSecurity follow
	 * the same pattern.
	 */
	private void initSurveillance(House house) {
		surveillanceService = LoginReceiverSwitch.getInstance();
		surveillanceState = surveillanceService.findHandler(house.getConfigUnzipPath());

		Context context = BaseApplication.getInstance();
		if (surveillanceState.isAvailable(context)) {
			surveillanceService.refreshPackages(context,
					context.getPackageManager());
		} else {
			surveillanceService.scanPackages(context,
					context.getPackageManager());
		}
	}

	private void initAccess(House house) {
		this.accessService = DPhoneServiceSwitch.getInstance();
		this.accessState = this.accessService.findHandler(house.getConfigUnzipPath());
		Context context = BaseApplication.getInstance();
		if (accessState.isAvailable(context)) {
			this.accessService.refreshPackages(context,
					context.getPackageManager());
		} else {
			this.accessService.scanPackages(
					context,
					context.getPackageManager());
		}
	}

	/**
	 * Walks the DevicesInfo array and places each device by ResourceType into the room matching
	 * its type. Rooms already found are cached by type string, and only rooms other than
	 * Room.DEFAULT are cached. Entries without a ResourceType, of an unknown type, or whose room
	 * isn't found are logged and skipped.
	 */
	private void dispatchDevices(JSONArray jsonDevice) {
		Map cache = new HashMap();
		for (int i = 0; i < jsonDevice.length(); i++) {
			JSONObject deviceInfo;
			ControlDevice device = null;
			try {
				deviceInfo = jsonDevice.getJSONObject(i);
				int resourceType;
				try {
					resourceType = deviceInfo.getInt(resourceTypeKey);
				} catch (JSONException e1) {
					Log.d(TAG, "Parser JSON failured. " + deviceInfo.toString());
					continue;
				}

				// Types 1, 2, 6 and 9 place their device themselves and continue, and type 11 is
				// skipped. The other types set device and fall through to the shared placement
				// below the switch.
				switch (resourceType) {
				case 1:
					BrightnessDevice lightDevice = LightFactory
							.createLight(deviceInfo);
					if (lightDevice == null)
						continue;

					String roomType = lightDevice.getType();
					Room room = (Room) cache.get(roomType);
					if (room == null) {
						room = findRoom(roomType);
					}

					if (room == Room.DEFAULT) {
						Log.w(TAG, "can't find room for room type "
								+ roomType);
						continue;
					} else {
						// A light is attached to the LampDevice named by its depend id. If that
						// lamp isn't found in the room, the light is added to the room directly.
						LampDevice lamp = (LampDevice) room
								.findDevice(lightDevice.getDependDevice());
						if (lamp != null) {
							lamp.addDevice(lightDevice);
						} else {
							Log.w(TAG, "can't find depend device with id "
									+ lightDevice.getDependDevice());
							room.addDevice(lightDevice);
						}

						if (!cache.containsKey(roomType)) {
							cache.put(roomType, room);
						}
					}
					continue;
				case 2 :
					TimedSwitch timedSwitch = new TimedSwitch(deviceInfo);
					roomType = timedSwitch.getType();
					room = (Room) cache.get(roomType);
					if (room == null) {
						room = findRoom(roomType);
					}

					if (room == Room.DEFAULT) {
						Log.w(TAG, "can't find room for room type "
								+ roomType);
						continue;
					} else {
						// Timed switches are grouped under the device that getOrCreateDevice
						// returns for the room.
						room.getOrCreateDevice().addDevice(timedSwitch);
						if (!cache.containsKey(roomType)) {
							cache.put(roomType, room);
						}
					}
					
					continue;
				case 3:
					device = AirConditionerFactory
							.createAirCondition(deviceInfo);
					break;
				case 4:
					device = new TemperatureDevice(deviceInfo);
					break;
				case 5:
					device = new FanDevice(deviceInfo);
					break;
				case 7:
					device = new SimpleDevice(deviceInfo);
					break;
				case 6:
					AirQualitySensor sensor = new AirQualitySensor(deviceInfo);
					roomType = sensor.getType();
					room = (Room) cache.get(roomType);
					if (room == null) {
						room = findRoom(roomType);
					}

					if (room == Room.DEFAULT) {
						Log.w(TAG, "can't find room for room type "
								+ roomType);
						continue;
					} else {
						// A sensor with no depend id goes straight into the room. A sensor whose
						// depend device isn't found is only logged and is not added anywhere.
						if (TextUtils.isEmpty(sensor.getDependDevice())) {
							room.addDevice(sensor);
						} else {
							SimpleDevice dependDevice = (SimpleDevice) room
									.findDevice(sensor.getDependDevice());
							if (dependDevice != null) {
								dependDevice.addDevice(sensor);
							} else {
								Log.w(TAG,
										"can't find depend device with id "
												+ sensor.getDependDevice());
							}
						}

						if (!cache.containsKey(roomType)) {
							cache.put(roomType, room);
						}
					}
					continue;
				case 9:
					SceneDevice device2 = new SceneDevice(deviceInfo);
					roomType = device2.getType();
					room = (Room) cache.get(roomType);
					if (room == null) {
						room = findRoom(roomType);
					}
					if (room == Room.DEFAULT) {
						Log.w(TAG, "can't find room for room type "
								+ roomType);
						continue;
					} else {
						// Each room keeps a single SceneModeDevice, created with the first scene
						// of type 9, and every later scene in that room is added to it.
						SceneModeDevice sceneMode = room.findSceneModeDevice();
						if (sceneMode == null) {
							sceneMode = new SceneModeDevice();
							room.addDevice(sceneMode);
						}
						sceneMode.addDevice(device2);

						if (!cache.containsKey(roomType)) {
							cache.put(roomType, room);
						}
					}
					continue;
				case 10:
					device = new LampDevice(deviceInfo);
					break;
				case 11:
					// Type 11 entries are skipped without a log.
					continue;
				case 12:
					device = new PowerDevice(deviceInfo);
					break;
				case 13:
					device = new DoorOpenDevice(deviceInfo);
					break;
				case 14:
					device = new OperationDevice(deviceInfo);
					break;
				case 15:
					device = new AirConditionerDevice(deviceInfo);
					break;
				case 16:
					device = new TvRemoteDevice(deviceInfo);
					break;
				case 17:
					device = new BoxRemote(deviceInfo);
					break;
				default:
					// device stays null for an unknown type, so the null check below skips the
					// entry.
					Log.w(TAG, "unknown device json. "
							+ deviceInfo.toString());
				}

				// Also covers an air conditioner factory call that returned null.
				if (device == null) {
					continue;
				}

				String roomType = device.getType();

				Room room = (Room) cache.get(roomType);
				if (room == null) {
					room = findRoom(roomType);
				}
				if (room == Room.DEFAULT) {
					Log.w(TAG, "can't find room for room type "
							+ roomType);
				} else {
					room.addDevice(device);
					if (!cache.containsKey(roomType)) {
						cache.put(roomType, room);
					}
				}
			} catch (JSONException e) {
				Log.w(TAG, e);
			}
		}
	}

	private void initSecurity(House house) {
		securityService = SecurityConfigProvider.getInstance();
		securityState = securityService.findHandler(house
				.getConfigUnzipPath());
		
		Context context = BaseApplication.getInstance();
		if (securityState.isAvailable(context)) {
			securityService
					.refreshPackages(context, context.getPackageManager());
		} else {
			securityService
					.scanPackages(
							context,
							context.getPackageManager());
		}
	}

	/**
	 * Reads the saved id lists from the room setting service and gives the first device matching
	 * each id a timestamp equal to its index. For example, ["a","b"] sets a to 0 and b to 1. Both
	 * lists count from 0, so their timestamps can overlap, and unknown ids are logged and skipped.
	 */
	private void applySceneOrder() {
		RoomSettingService service = (RoomSettingService) ((ControlApplication) getContext()
				.getApplicationContext()).createService(RoomSettingService.TAG);
		JSONArray schedule = service.getSavedSettings("clocking_scenes");
		if (schedule != null) {
			for (int i = 0; i < schedule.length(); i++) {
				try {
					String id = schedule.getString(i);
					List devices = findDevices(id);
					if (devices.size() == 0) {
						Log.w(HouseController.TAG, "unknwon device id : "
								+ id);
						continue;
					}
					
					ControlDevice device = (ControlDevice) devices.get(0);
					device.setTimestamp(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
			// batch scenes are only ordered when clocking scenes are saved
			JSONArray scenes = service.getSavedSettings("batch_scenes");
			if (scenes != null) {
				for (int i = 0; i < scenes.length(); i++) {
					try {
						String id = scenes.getString(i);
						List devices = findDevices(id);
						if (devices.size() == 0) {
							Log.w(HouseController.TAG, "unknwon device id : "
									+ id);
							continue;
						}
						ControlDevice device = (ControlDevice) devices.get(0);
						device.setTimestamp(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Matches the room type ignoring case, taking the first match in list order, then removes and
	 * releases that room. It returns Room.DEFAULT, and changes nothing, when the id is empty or
	 * has no match.
	 */
	public Room detachRoom(String roomId) {
		Room room = Room.DEFAULT;
		if (!TextUtils.isEmpty(roomId)) {
			for (Iterator iterator = rooms.iterator(); iterator.hasNext();) {
				Room currentRoom = (Room) iterator.next();
				if (!roomId.equalsIgnoreCase(currentRoom.getType())) {
					continue;
				}

				room = currentRoom;
				break;
			}
		}

		if (room != Room.DEFAULT) {
			rooms.remove(room);
			room.release(this);
		}
		return room;
	}

	/**
	 * Content holds the id array serialized as a string; pullAllDeviceStatus passes an empty array
	 * here.
	 */
	protected JSONObject buildStatusRequest(JSONArray deviceIds) throws JSONException {
		JSONObject statusRequestJSON = new JSONObject();

		statusRequestJSON.put("Date", System.currentTimeMillis());
		statusRequestJSON.put("Sender", NetworkUtils.getMacAddress());
		statusRequestJSON.put("Content", deviceIds.toString());
		statusRequestJSON.put("HouseId", getHouseId());
		statusRequestJSON.put("Type", "REQ_QUERYSTATUS");

		return statusRequestJSON;
	}

	public void setHouse(House house) {
		this.house = house;
	}

	public void addRoom(Room room) {
		// Null and the Room.DEFAULT sentinel are ignored. Only the first room added, the default
		// room in normal construction, is marked online here.
		if (room == null || Room.DEFAULT == room) {
			return;
		}

		// set default room as online
		if (rooms.size() == 0) {
			room.setOnline(true);
		}

		rooms.add(room);
		room.setClient(this);
	}

	protected void setRooms(List list) {
		// Replaces the list with the caller's own list object, which the controller then changes
		// in place.
		this.rooms = list;
	}

	protected void sendRequest(JSONObject requestJson, ResponseCallback callback) {
		if (requestSender == null) {
			requestSender = DispatcherFactory.getInstance();
		}

		// Requests cannot be sent before the dispatcher is assigned, so it is fetched on the first
		// send.
		requestSender.handle(requestJson, callback);
	}

	public void setModelHouse(boolean modelHouse) {
		this.modelHouse = modelHouse;
	}

	public boolean isSurveillanceEnabled() {
		return surveillanceState.isAvailable(BaseApplication.getInstance());
	}

	/**
	 * Returns the first room whose type equals the id ignoring case. It never returns null: an
	 * empty id or no match gives Room.DEFAULT, which callers compare against.
	 */
	public Room findRoom(String roomId) {
		Room room = Room.DEFAULT;
		if (!TextUtils.isEmpty(roomId)) {
			for (Iterator iterator = rooms.iterator(); iterator.hasNext();) {
				Room currentRoom = (Room) iterator.next();
				if (!roomId.equalsIgnoreCase(currentRoom.getType())) {
					continue;
				}

				room = currentRoom;
				break;
			}
		}

		return room;
	}

	public void removeRoom(Room controlComponent) {
		// Rooms are found by equals; a room that isn't in the list is a no-op.
		int idx = rooms.indexOf(controlComponent);
		if (idx != -1) {
			((Room) rooms.remove(idx)).release(this);
		}
	}

	/**
	 * Each entry carries Control_ID and Value, and Value is passed to onResult on every device
	 * found with that id except ControlProfile instances. Unknown ids are logged and skipped. A
	 * JSON error stops the remaining entries and also skips the widget broadcast.
	 */
	public void refreshDeviceStatus(JSONArray contents) {
		if (contents == null || contents.length() == 0) {
			return;
		}

		try {
			for (int i = 0; i < contents.length(); i++) {
				JSONObject statusJson = contents.getJSONObject(i);

				String deviceId = statusJson.getString("Control_ID");
				String status = statusJson.getString("Value");

				List devices = findDevices(deviceId);
				if (devices.size() == 0) {
					Log.w(HouseController.TAG, "unknown device id "
							+ deviceId);
					continue;
				}

				for (Iterator iterator1 = devices.iterator(); iterator1
						.hasNext();) {
					ControlDevice device = (ControlDevice) iterator1.next();
					if (!(device instanceof ControlProfile)) {
						device.onResult(status);
					}
				}
			}

			ProfilesWidget.sendUpdateBroadcast(BaseApplication.getInstance());
		} catch (JSONException e) {
			Log.e(HouseController.TAG, "refresh device failured.", e);
		}
	}

	public boolean isSecurityEnabled() {
		return securityState.isAvailable(BaseApplication.getInstance());
	}

	/**
	 * Asks each room and then the common devices for the id, so one id can match several devices.
	 * An empty id gives an empty list. Calling getCommonDevices here creates the common manager if
	 * it doesn't exist yet.
	 */
	public List findDevices(String deviceId) {
		List deviceList = new ArrayList();
		if (!TextUtils.isEmpty(deviceId)) {
			for (Iterator iterator = rooms.iterator(); iterator.hasNext();) {
				Room room = (Room) iterator.next();
				ControlDevice device = room.findDevice(deviceId);
				if (device != null) {
					deviceList.add(device);
				}
			}

			ControlDevice device = getCommonDevices().findDevice(deviceId);
			if (device != null) {
				deviceList.add(device);
			}
		}
		return deviceList;
	}

	public boolean isDphoneEnabled() {
		boolean enabled = this.accessState.isAvailable(BaseApplication.getInstance());
		Log.d(HouseController.TAG, "dphone enable ? " + enabled);
		return enabled;
	}

	public List getOtherRooms() {
		// Works on a copy, so removing the default room doesn't touch the controller's list.
		List otherRooms = new ArrayList(rooms);
		otherRooms.remove(defaultRoom);
		return otherRooms;
	}

	public void setRepairTelephone(String repairTelephone) {
		this.repairTelephone = repairTelephone;
	}

	public List getOnlineRooms() {
		List onlineRooms = new ArrayList();
		for (Iterator iterator = rooms.iterator(); iterator.hasNext();) {
			Room room = (Room) iterator.next();
			if (room.isOnline()) {
				onlineRooms.add(room);
			}
		}
		return onlineRooms;
	}

	public void setCcuIp(String ccuIp2) {
		this.ccuIp = ccuIp2;
	}

	/**
	 * Lazily creates the scene manager with the application context and links it back to this
	 * controller.
	 */
	public SceneManager getCommonDevices() {
		if (commonDevices == null) {
			commonDevices = new SceneManager(getContext());
			commonDevices.setClient(this);
		}
		return commonDevices;
	}

	public String getRepairTelephone() {
		return repairTelephone;
	}

	public boolean isModelHouse() {
		return modelHouse;
	}

	public String getCcuIp() {
		return ccuIp;
	}

	public House getHouse() {
		return house;
	}

	public String getHouseId() {
		return house.getEquipmentId();
	}

	public void dispose() {
		// The list is empty only after a previous dispose, so a second call returns here. The flag
		// is set before the status listener is released and the bus subscription ends.
		if (rooms.size() == 0) {
			return;
		}

		for (Iterator iterator = rooms.iterator(); iterator.hasNext();) {
			Room room = (Room) iterator.next();
			room.release(this);
		}
		rooms.clear();
		if (commonDevices != null) {
			commonDevices.release(this);
			commonDevices = null;
		}

		disposed = true;

		statusListener.release(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Addresses the message to the ccu client of this house.
	 */
	protected JSONObject buildRecipient() throws JSONException {
		JSONObject to = new JSONObject();
		to.put("house_id", getHouseId());
		to.put("client_type", "ccu");

		return to;
	}

	/**
	 * Wraps the serialized status request in "body" with queueing off. It returns true once the
	 * request is handed to the sender, not when a reply arrives, and false only when building the
	 * JSON fails.
	 */
	public boolean pullAllDeviceStatus() {
		try {
			JSONObject requestJson = new JSONObject();
			JSONObject whole = buildStatusRequest(new JSONArray());

			requestJson.put("body", whole.toString());
			requestJson.put("queue", false);
			requestJson.put("to", buildRecipient());
			requestJson.put("path", "vlincontrol");

			sendRequest(requestJson, new DeviceStatusCallback(this));

			return true;
		} catch (JSONException e) {
			Log.e(HouseController.TAG, "pull All Device Status failured.", e);
		}

		return false;
	}

	/**
	 * Collects devices whose canBatch is false from the non-default rooms, looking one level into
	 * each DeviceContainer. A container is replaced by its qualifying children and is never added
	 * itself.
	 */
	public List getControllableDevices() {
		List devices = new ArrayList();

		Room room;
		
		for (Iterator iterator = getOtherRooms().iterator(); iterator.hasNext(); ) {
			room = (Room) iterator.next();
			for (Iterator iterator1 = room.getDevices().iterator(); iterator1.hasNext();) {
				ControlDevice device  = (ControlDevice) iterator1.next();
				if (device instanceof DeviceContainer) {
					for (Iterator iterator2 = ((DeviceContainer) device).getDevices().iterator(); iterator2.hasNext();) {
						ControlDevice device1 = (ControlDevice) iterator2.next();
						if (!device1.canBatch()) {
							devices.add(device1);
						}
					}
				} else {
					if (!device.canBatch()) {
						devices.add(device);
					}
				}
			}
		}
		
		// Puts the default room's first device, the BatchIntervalDevice added by the constructor,
		// at index 0.
		devices.add(0, defaultRoom.getDevices().get(0));
		
		return devices;
	}
	
	public void onEvent(ProfileHolder event) {
		ProfilesWidget.sendUpdateBroadcast(getContext());
		statusQueue = null; // recreate.
	}
	
	public void onEvent(SpeedHolder event) {
		ProfilesWidget.sendUpdateBroadcast(getContext());
		statusQueue = null; // recreate.
	}
	
	public void onEvent(WrapperHolder event) {
		ProfilesWidget.sendUpdateBroadcast(getContext());
		statusQueue = null; // recreate.
	}
	
	/**
	 * Applies each saved RoomInfo to its room: alias, image when a URL is set, and position from
	 * the serial number. A serial of -1 hides the room. Scene order and room sorting run only when
	 * saved room info exists.
	 */
	public void onEvent(SettingChangedEvent event) {
		RoomSettingService service = (RoomSettingService) ((ControlApplication) getContext()
				.getApplicationContext()).createService(RoomSettingService.TAG);
		JSONArray customesRoomInfo = service.getSavedSettings("room_custome_info");
		if (customesRoomInfo != null) {
			for (int i = 0; i < customesRoomInfo.length(); i++) {
				try {
					JSONObject jsonObj = customesRoomInfo.getJSONObject(i);
					RoomInfo info = new RoomInfo(jsonObj);
					
					Room room = findRoom(info.getRoomId());
					// findRoom never returns null, so the DEFAULT comparison is the check that
					// matters.
					if (room == null || room == Room.DEFAULT) {
						Log.w(HouseController.TAG, "unknown room type : " + info.getRoomId());
						continue;
					}
					
					room.setAlias(info.getRoomNickname());
					if (!TextUtils.isEmpty(info.getNetRoomImageUrl())) {
						room.setAreaImage(info.getNetRoomImageUrl());
					}
					room.setPosition(info.getSerial());
					room.setVisible(room.getPosition() != -1);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			applySceneOrder();
			Collections.sort(this.rooms, new RoomSortComparator(this));
		}
		
	}
	
	public void onEvent(UserChangedEvent event) {
		this.requestSender = null;
	}
	
	
	/**
	 * Looks in the control folder, takes the first mdpi or hdpi subdirectory that listFiles
	 * returns, and collects file names containing "scene". listFiles has no set order. When the
	 * control folder is missing, listFiles returns null and the result is an empty list.
	 */
	public List listSceneNames() {
		List sceneNames = new ArrayList();
		
		String expected = new StringBuilder(this.house.getConfigUnzipPath()).append("/control").toString();
		File controlDir = new File(expected);
		if (!controlDir.exists()) {
			Log.w(HouseController.TAG, "invaild control folder.");
		}
		
		File[]  densities = controlDir.listFiles(new DensityDirFilter(this));
		
		if (densities != null && densities.length > 0) {
			File current = densities[0];
			File[] files = current.listFiles(new SceneFileFilter(this));
			if (files != null) {
				int len = files.length;
				for (int i = 0; i < len; i++) {
					File file = files[i];
					sceneNames.add(file.getName());
				}
			}
		}
		
		return sceneNames;
	}
	
	public Context getContext() {
		return BaseApplication.getInstance();
	}

	/**
	 * Merges the common devices with the scene-mode children of every room, then orders them with
	 * OrderComparator.
	 */
	public List getSortedDevices() {
		List devices = new ArrayList();
		devices.addAll(this.getCommonDevices().getDevices());
		Room room;
		for (Iterator iterator = this.rooms.iterator(); iterator.hasNext(); ) {
			room = (Room) iterator.next();
			
			SceneModeDevice deivce = room.findSceneModeDevice();
			if (deivce == null) {
				continue;
			}
			devices.addAll(deivce.getDevices());
		}
		Collections.sort(devices, new OrderComparator());
		return devices;
	}

	public List getFirstFiveStatus() {
		List batchScenes = getStatusQueue().getBatchScenes();
		// subList returns a view of the batch scene list, not a copy; 7 scenes give the first 5,
		// and 3 scenes give all 3.
		if (batchScenes.size() >= 5) {
			return batchScenes.subList(0, 5);
		} else {
			return batchScenes;
		}
	}

	public com.valtalin.control.profile.SceneManager getStatusQueue() {
		if (statusQueue == null) {
			statusQueue = new com.valtalin.control.profile.SceneManager(this);
		}
		return statusQueue;
	}
	
	public DeviceManager getStatusListener() {
		return statusListener;
	}

	/**
	 * The camera device manager; the same object as getStatusListener.
	 */
	public DeviceManager getDeviceManager() {
		return statusListener;
	}
}
