/*
 * Keeps a room's scenes in step with the server, a local DeviceCache and push broadcasts.
 * ControlProfile adds, updates and removals go to the server as REQ_UDM_PROFILE requests whose
 * callbacks apply the result, while other devices change the list directly. setClient registers
 * SceneReceiver, publishes the UDM status and fetches the list; release unregisters the receiver.
 * Running profile tests are kept per device in pendingUpdates.
 */
package com.valtalin.control.core.device2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ControlApplication;
import com.valtalin.control.cache.DeviceCache;
import com.valtalin.control.core.device.SceneDevice;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.ProfileHolder;
import com.valtalin.control.core.event.SpeedHolder;
import com.valtalin.control.core.event.WrapperHolder;
import com.valtalin.control.core.io.OrderComparator;
import com.valtalin.control.profile.BatchScene;
import com.valtalin.control.profile.ControlProfile;
import com.valtalin.control.profile.SceneFactory;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.NetworkUtils;
import com.telvorix.widget.ProfilesWidget;
import com.bratelio.teleport.TeleportClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责管理自定义情景
 */
public class SceneManager extends Room {
	static final String TAG = SceneManager.class.getSimpleName();
	/**
	 * Guards pendingUpdates; the devices list is locked on itself instead.
	 */
	private Object lock = new Object();
	private HashMap pendingUpdates = new HashMap();
	/**
	 * Written by ProfileListCallback and by push handling, and read back by reloadProfiles.
	 */
	DeviceCache profileStore;
	private Context context;
	private BroadcastReceiver receiver = new SceneReceiver(this);

	public SceneManager(Context context) {
		this.context = context;
		profileStore = new DeviceCache(context);
	}

	/**
	 * Requests this house's UDM status; a JSON build error goes to the handler's handleException
	 * instead of being thrown.
	 */
	private void requestUdmStatus(ResponseHandler responseHandler) {
		try {
			JSONObject request = new JSONObject();
			request.put("Date", System.currentTimeMillis());
			request.put("Sender", NetworkUtils.getMacAddress());
			request.put("HouseId", getDeviceCode());
			request.put("Type", "REQ_QUERY_UDM_STATUS");
			sendRequest(request.toString(), responseHandler);
		} catch (JSONException e) {
			if (null != responseHandler) {
				responseHandler.handleException(e);
			}
		}
	}

	/**
	 * Adds the profile's full JSON as Udm. Adds and updates both use this, and the cast requires a
	 * ControlProfile.
	 */
	private void sendUdmProfile(ControlDevice controlProfile, final ProfileCallback profileCallback) {
		try {
			JSONObject request = buildProfileJson(controlProfile);
			request.put("Udm", ((ControlProfile) controlProfile).toJsonObject());
			sendRequest(request.toString(), profileCallback);
		} catch (JSONException e) {
			if (null != profileCallback) {
				profileCallback.handleException(e);
			}
		}
	}

	/**
	 * Sends the ProfileID without Udm, as removeDevice does for deletion.
	 */
	final void requestProfile(ControlDevice profile, final ProfileCallback profileCallback) {
		try {
			JSONObject request = buildProfileJson(profile);
			sendRequest(request.toString(), profileCallback);
		} catch (JSONException e) {
			if (null != profileCallback) {
				profileCallback.handleException(e);
			}
		}
	}

	private JSONObject buildProfileJson(ControlDevice controlProfile) throws JSONException {
		JSONObject result = new JSONObject();
		result.put("Date", System.currentTimeMillis());
		result.put("Sender", NetworkUtils.getMacAddress());
		result.put("HouseId", getDeviceCode());
		result.put("ProfileID", controlProfile.getControlName());
		result.put("Type", "REQ_UDM_PROFILE");
		return result;
	}

	/**
	 * Changes only a visible, original BatchScene that has no icon and is not triggered by a
	 * device. It takes the image icon of the first SceneDevice the client finds under its control
	 * name, and a miss is only logged.
	 */
	void fillMissingIcon(ControlDevice controlProfile) {
		if (controlProfile instanceof BatchScene) {
			BatchScene scene = (BatchScene) controlProfile;
			if (scene.isOriginal() && !scene.isHidden() && !scene.isTriggerByDevice() && TextUtils.isEmpty(scene.getIcon())) {
				SceneDevice inner = null;
				Collection<ControlDevice> matches = getClient().findDevices(scene.getControlName());
				for (ControlDevice profile : matches) {
					if (profile instanceof SceneDevice) {
						inner = (SceneDevice) profile;
						break;
					}
				}
				if (null != inner) {
					scene.setIcon(inner.getImageIcon());
				} else {
					Log.w(TAG, "can't find icon from SceneModeDevice. device id = " + scene.getControlName());
				}
			}
		}
	}

	/**
	 * Expects the shape {event:{msg:{Profiles:[...]}}}. For each item with a ProfileID, a known
	 * profile is deleted when Udm is absent or updated through onResult when Udm is present. An
	 * unknown profile with Udm is parsed and inserted at the front. Each change is also posted and
	 * applied to the cache.
	 */
	void handlePushUpdate(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		try {
			JSONObject result = new JSONObject(msg);
			if (result.has("event")) {
				JSONObject event = result.getJSONObject("event");
				if (event.has("msg")) {
					result = event.getJSONObject("msg");

					if (result.has("Profiles")) {
						JSONArray profileArray = result.getJSONArray("Profiles");
						DeviceCache cache = profileStore;
						for (int i = 0; i < profileArray.length(); i++) {
							JSONObject profileItem = profileArray.getJSONObject(i);
							// A JSONException skips only the current item, including its widget
							// refresh.
							try {
								if (profileItem.has("ProfileID")) {
									ControlDevice profile = findDevice(profileItem.getString("ProfileID"));
									if (null != profile) {
										if (!profileItem.has("Udm")) {
											deleteProfile(profile);
											de.greenrobot.event.EventBus.getDefault().post(new SpeedHolder(profile));
											cache.remove(profile);
										} else {
											profile.onResult(profileItem.toString());
											cache.save(profile);
										}
									} else {
										if (profileItem.has("Udm")) {
											ControlProfile profile2 = SceneFactory.parseScene(profileItem, getClient());
											if (null != profile2) {
												insertProfile(profile2);
												de.greenrobot.event.EventBus.getDefault().post(new ProfileHolder(profile2));
												cache.save(profile2);
											}
										} else {
											Log.w(TAG, "unknown json format. " + profileItem.toString());
										}
									}
									ProfilesWidget.sendUpdateBroadcast(BaseApplication.getInstance());
								}
							} catch (JSONException e) {}
						}
					}
				}
			}
		} catch (JSONException e) {
			Log.w(TAG, "parser update command failured.", e);
		}
	}

	/**
	 * Replaces the list with the cached profiles, skipping duplicates; a WrapperHolder is posted
	 * only if the cache held any.
	 */
	final void reloadProfiles() {
		List cachedProfiles = profileStore.getDevices();
		devices.clear();
		for (Iterator profileIterator = cachedProfiles.iterator();
				profileIterator.hasNext();
				addIfAbsent((ControlDevice) profileIterator.next())) {}

		if (cachedProfiles.size() > 0) {
			de.greenrobot.event.EventBus.getDefault().post(new WrapperHolder(this));
		}
	}

	/**
	 * With no usable profiles the listener gets onSuccess at once; otherwise a DeviceRestoreTask
	 * restores them.
	 */
	public void refreshProfiles(ExtendedResultListener listener) {
		List oldProfiles = getUsableProfiles();
		if (oldProfiles.size() == 0) {
			if (listener != null) {
				listener.onSuccess();
			}
		} else {
			new DeviceRestoreTask(this, oldProfiles, listener).start();
		}
	}

	@Override
	public void addDevice(ControlDevice controlProfile) {
		// A ControlProfile is not put in the list here; it is sent to the server and
		// CustomSceneAddCallback reports the result. Null or already present entries are ignored.
		if (controlProfile != null && !devices.contains(controlProfile)) {
			if ((controlProfile instanceof ControlProfile)) {
				sendUdmProfile(controlProfile, new CustomSceneAddCallback(this, controlProfile));
			} else if (!(controlProfile instanceof ControlProfile)) {
				super.addDevice(controlProfile);
			}
		}
	}

	/**
	 * Stopping the previous task and starting the new one under the lock leaves at most one task
	 * per device in pendingUpdates. Null arguments throw IllegalArgumentException.
	 */
	public void startProfileTest(ControlDevice door, ResultListener listener) {
		if (door == null || listener == null) {
			throw new IllegalArgumentException("device and listener can't be null.");
		}

		synchronized (lock) {
			ProfileTestTask previous = (ProfileTestTask) pendingUpdates.remove(door);
			if (null != previous) {
				previous.stop();
			}
			ProfileTestTask task = new ProfileTestTask(this, door, listener);
			task.start();
			pendingUpdates.put(door, task);
		}
	}

	@Override
	protected void setClient(HouseController client) {
		super.setClient(client);
		IntentFilter filter = new IntentFilter("action_on_login_success");
		filter.addAction("action_new_push_received");
		// RECEIVER_NOT_EXPORTED, available from API 33, keeps other apps' broadcasts from reaching
		// the receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		try {
			// A publish error is ignored so the fetch below still runs.
			publishUdmStatus();
		} catch (JSONException e) {}
		fetchProfiles();
	}

	/**
	 * Type 2 keeps every non-hidden profile; other types also drop original ones. Each device of
	 * the requested type must be a ControlProfile or the cast throws.
	 */
	public List getProfilesByType(int type) {
		List list = new ArrayList();
		ControlProfile profile;
		synchronized (devices) {
			Iterator iterator = devices.iterator();
			while (iterator.hasNext()) {
				ControlDevice device = (ControlDevice) iterator.next();
				if (device.getDeviceType() == type) {
					profile = (ControlProfile) device;
					if (type == 2) {
						if (!profile.isHidden()) {
							list.add(device);
						}
					} else if (!(profile.isHidden() || profile.isOriginal())) {
						list.add(device);
					}
				}
			}
		}
		Collections.sort(list, new OrderComparator());
		return list;
	}

	@Override
	public void removeDevice(ControlDevice controlProfile) {
		if (controlProfile != null) {
			if (!(controlProfile instanceof ControlProfile)) {
				super.removeDevice(controlProfile);
			} else {
				// Removing a ControlProfile waits for SceneRemoveTask to handle the server reply.
				requestProfile(controlProfile, new SceneRemoveTask(this, controlProfile));
			}
		}
	}

	@Override
	protected void release(HouseController houseController) {
		super.release(houseController);
		// unregisterReceiver throws IllegalArgumentException if setClient never registered the
		// receiver.
		context.unregisterReceiver(receiver);
	}

	/**
	 * A profile without a running test returns at once; ProfileTestTask calls this when its test
	 * ends.
	 */
	public void stopProfileTest(ControlDevice profile) {
		ProfileTestTask task;
		synchronized (lock) {
			if (!pendingUpdates.containsKey(profile)) {
				return;
			}
			task = (ProfileTestTask) pendingUpdates.remove(profile);
			if (null != task) {
				task.stop();
			}
		}
	}

	/**
	 * Adds through Room directly, with no server request, unless an equal entry is already
	 * present.
	 */
	protected void addIfAbsent(ControlDevice profile) {
		if (!devices.contains(profile)) {
			super.addDevice(profile);
		}
	}

	@Override
	public List getDevices() {
		List list = super.getDevices();
		List result = new ArrayList(list);
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			ControlDevice device = (ControlDevice) iterator.next();
			if (device.getDeviceType() == 1
					&& ((ControlProfile) device).isHidden()) {
				result.remove((ControlProfile) device);
			}
		}

		return result;
	}

	/**
	 * Inserts at index 0 and binds owner and container itself instead of using Room.addDevice;
	 * null or present entries are ignored.
	 */
	protected void insertProfile(ControlDevice profile) {
		if (!devices.contains(profile) && profile != null) {
			profile.setOwner(this);
			devices.add(0, profile);
			profile.attach((DeviceContainer) this);
		}
	}

	/**
	 * Removes only locally, from Room's list and the cache, with no server request.
	 */
	protected void deleteProfile(ControlDevice profile) {
		super.removeDevice(profile);
		profileStore.remove(profile);
	}

	/**
	 * Other devices are swapped in place, with ownership moved to the new entry and ModeHolder
	 * posted, or added if absent. A known ControlProfile is marked overridden and sent with
	 * SceneUpdateTask; an unknown one goes through addDevice.
	 */
	public void updateProfile(ControlDevice profile) {
		if (profile != null) {
			if (!(profile instanceof ControlProfile)) {
				int idx = devices.indexOf(profile);
				if (idx != -1) {
					ControlDevice old = (ControlDevice) devices.get(idx);
					old.detach(this);
					old.setOwner(null);
					profile.setOwner(this);
					devices.set(idx, profile);
					profile.attach((DeviceContainer) this);
					de.greenrobot.event.EventBus.getDefault().post(new ModeHolder(profile));
				} else {
					super.addDevice(profile);
				}
			} else {
				if (devices.contains(profile)) {
					((ControlProfile) profile).setOverrided(true);
					sendUdmProfile(profile, new SceneUpdateTask(this, profile));
				} else {
					addDevice(profile);
				}
			}
		}
	}

	/**
	 * Sends nothing when there is no house client or the middleware's teleport client is not
	 * connected.
	 */
	public void publishUdmStatus() throws JSONException {
		if (null == getClient()) {
			return;
		}

		JSONObject result = new JSONObject();
		result.put("type", "CLIENT_PUBLISH");
		JSONObject msg = new JSONObject();
		msg.put("SubType", "vlinControl");
		msg.put("Type", "REQ_UPDATE_UDM_STATUS");
		msg.put("HouseId", getClient().getHouseId());

		result.put("msg", msg);
		MiddlewareService service = (MiddlewareService) ((ControlApplication) context.getApplicationContext())
				.createService(ServiceManager.middlewareService);
		BaseLineTeleportClient client = service.getClient();
		if (client != null && client.getStatus() == TeleportClient.CONNECTED) {
			client.sendSubscribe(result);
		}
	}

	/**
	 * Keeps only type-1 profiles that are original and not hidden, in list order; refreshProfiles
	 * restores these.
	 */
	public List getUsableProfiles() {
		List arrayList = super.getDevices();
		List result = new ArrayList(arrayList);
		for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
			ControlDevice profile = (ControlDevice) iterator.next();
			if (profile.getDeviceType() == 1) {
				ControlProfile sceneMode = (ControlProfile) profile;
				if (!sceneMode.isOriginal() || sceneMode.isHidden()) {
					result.remove(sceneMode);
				}
			} else {
				result.remove(profile);
			}
		}

		return result;
	}

	/**
	 * ProfileListCallback rebuilds the list and the cache from the reply.
	 */
	public void fetchProfiles() {
		ProfileListCallback callback = new ProfileListCallback(this);
		requestUdmStatus(callback);
	}

}
