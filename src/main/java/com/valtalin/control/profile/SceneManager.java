/*
 * Keeps one room's scenes as two ordered lists, batch scenes and clocking scenes, and stores their
 * order through RoomSettingService. loadScenes fills the lists from the room's devices, gives each
 * scene its saved position as a timestamp, sorts with OrderComparator and then renumbers the
 * timestamps to list positions. The move methods change both list order and timestamps, notify the
 * profiles widget and post a Placeholder event on the EventBus. saveOrder writes control names in
 * list order under the same keys loadScenes reads and commits them, and SceneManagerCallback
 * reloads on failure.
 */
package com.valtalin.control.profile;

import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.io.OrderComparator;
import com.valtalin.control.core.event.Placeholder;
import com.valtalin.control.ui.setting.service.ConfigCallback;
import com.valtalin.control.ui.setting.service.RoomSettingService;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.widget.ProfilesWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * used to load device and scenes and keep order of scene list
 */
public class SceneManager {

    private HouseController room;
    /**
     * The move methods assume each entry's timestamp equals its list position, which loadScenes
     * and reindex set up.
     */
    private List batchScenes = new ArrayList();
    private List clockingScenes = new ArrayList();
    private RoomSettingService settingService;

    /**
     * The settings service is fetched before loadScenes runs, because loadScenes reads the saved
     * order from it.
     */
    public SceneManager(HouseController room) {
        this.room = room;

        settingService = (RoomSettingService) ((ControlApplication) BaseApplication
                .getInstance()).createService(RoomSettingService.TAG);

        loadScenes();
    }

    /**
     * Sets each scene's timestamp to its list position; e.g. [A, B, C] gets 0, 1, 2.
     */
    private void reindex(List list) {
        for (int index = 0; index < list.size(); index++) {
            ControlDevice profile = (ControlDevice) list.get(index);
            profile.setTimestamp(index);
        }
    }

    /**
     * Appends to the lists without clearing them; refresh empties them first. Devices that are
     * neither batch nor clocking scenes are skipped.
     */
    final void loadScenes() {
        HashMap mDeviceTimestamps = new HashMap();
        List devices = room.getSortedDevices();
        for (Object dev : devices) {
            ControlDevice device = (ControlDevice) dev;
            Long timestamp = (Long) mDeviceTimestamps.get(device
                    .getControlName());
            if (timestamp != null) {
                device.setTimestamp(timestamp);
            }
            if (device instanceof BatchScene) {
                BatchScene scene = (BatchScene) device;
                // Batch scenes triggered by a device are left out of the ordered list.
                if (!scene.isTriggerByDevice()) {
                    batchScenes.add(device);
                }
            } else if (device instanceof ClockingScene) {
                clockingScenes.add(device);
            }
        }

        JSONArray batchScenesId = settingService
                .getSavedSettings("batch_scenes");
        // Saved order is a JSON array of control names, and a name's array index becomes that
        // scene's timestamp. Matching ignores case. Scenes missing from the array keep their
        // current timestamp.
        if (batchScenesId != null) {
            for (int i = 0; i < batchScenesId.length(); i++) {
                try {
                    String deviceId = batchScenesId.getString(i);
                    for (Object obj : batchScenes) {
                        ControlDevice dev = (ControlDevice) obj;
                        if (deviceId.equalsIgnoreCase(dev.getControlName())) {
                            dev.setTimestamp(i);
                        }
                    }
                } catch (JSONException e) {
                    // if there are errors reading setting, just skip it.
                }
            }
        }

        JSONArray clockingScenesId = settingService
                .getSavedSettings("clocking_scenes");
        if (clockingScenesId != null) {
            for (int i = 0; i < clockingScenesId.length(); i++) {
                try {
                    String deviceId = clockingScenesId.getString(i);
                    for (Object obj : clockingScenes) {
                        ControlDevice dev = (ControlDevice) obj;
                        if (deviceId.equalsIgnoreCase(dev.getControlName())) {
                            dev.setTimestamp(i);
                        }
                    }
                } catch (JSONException e) {
                    // if there are errors reading setting, just skip it.
                }
            }
        }
        // Sorting runs after the saved indices are applied, so OrderComparator sees them.
        sortList(batchScenes);
        sortList(clockingScenes);
        // Positions become the order values, so moveUp/moveDown swap neighbours even before any
        // order was saved.
        reindex(batchScenes);
        reindex(clockingScenes);
    }

    public List getBatchScenes() {
        return batchScenes;
    }

    public void setBatchScenes(List batchScenes) {
        this.batchScenes = batchScenes;
    }

    public List getClockingScenes() {
        return clockingScenes;
    }

    public void setClockingScenes(List clockingScenes) {
        this.clockingScenes = clockingScenes;
    }

    /**
     * Returns a new list with clocking scenes first, then batch scenes; changing it does not
     * reorder the managed lists.
     */
    public List getAllScenes() {
        List allScenes = new ArrayList();
        allScenes.addAll(clockingScenes);
        allScenes.addAll(batchScenes);
        return allScenes;
    }

    public void sortList(List list) {
        Collections.sort(list, new OrderComparator());
    }

    /**
     * Clears every device's timestamp first so stale order values do not carry over, then empties
     * both lists, since loadScenes only appends.
     */
    protected void refresh() {
        List devices = room.getSortedDevices();
        for (Object obj : devices) {
            ControlDevice dev = (ControlDevice) obj;
            dev.clearTimestamp();
        }
        clockingScenes.clear();
        batchScenes.clear();
        loadScenes();
    }

    /**
     * Sorts each list before writing, so the saved array order matches OrderComparator's order,
     * and each name's array index becomes its timestamp on the next load. Both arrays go out in
     * one commit, with the caller's callback wrapped so that a failure reloads the scenes.
     */
    public void saveOrder(ConfigCallback callback) {
        JSONArray clockingScenesIds = new JSONArray();
        sortList(clockingScenes);
        for (Object obj : clockingScenes) {
            ControlDevice dev = (ControlDevice) obj;
            clockingScenesIds.put(dev.getControlName());
        }
        settingService.putSetting("clocking_scenes", clockingScenesIds);

        JSONArray batchScenesIds = new JSONArray();
        sortList(batchScenes);
        for (Object obj : batchScenes) {
            ControlDevice dev = (ControlDevice) obj;
            batchScenesIds.put(dev.getControlName());
        }
        settingService.putSetting("batch_scenes", batchScenesIds);

        settingService.commitSettings(new SceneManagerCallback(this, callback));
    }

    /**
     * Swaps the device with its predecessor: the device takes the predecessor's timestamp, and the
     * predecessor gets timestamp index. E.g. at index 3 the device moves to 2 and the other to
     * 3. Nothing moves at index 0.
     */
    public void moveUp(ControlDevice device) {
        // The widget update goes out before the index check, so it is sent even when nothing
        // moves.
        ProfilesWidget.sendUpdateBroadcast(BaseApplication.getInstance());
        int index = -1;
        // Any type other than TYPE_CLOCKING is looked up in the batch list.
        switch (device.getDeviceType()) {
        case ClockingScene.TYPE_CLOCKING:
            index = clockingScenes.indexOf(device);
            // Index -1 means the device is not in this list.
            if (index != 0 && index != -1) {
                ControlDevice replacedDevice = (ControlDevice) clockingScenes
                        .get(index - 1);
                device.setTimestamp(replacedDevice.getTimestamp());
                // The displaced scene takes this index.
                replacedDevice.setTimestamp(index);
                clockingScenes.set(index, replacedDevice);
                clockingScenes.set(index - 1, device);
            } else {
                return;
            }
            break;
        default:
            index = batchScenes.indexOf(device);
            if (index != 0 && index != -1) {
                ControlDevice replacedDevice = (ControlDevice) batchScenes
                        .get(index - 1);
                device.setTimestamp(replacedDevice.getTimestamp());
                replacedDevice.setTimestamp(index);
                batchScenes.set(index, replacedDevice);
                batchScenes.set(index - 1, device);
            } else {
                return;
            }
            break;
        }
        // Posted only after a swap; the early returns skip it.
        de.greenrobot.event.EventBus.getDefault().post(new Placeholder());
    }

    /**
     * Mirror of moveUp: the device takes its successor's timestamp and the successor gets index;
     * e.g. at index 2 the device moves to 3 and the other to 2. Nothing moves at the last index or
     * when the device is absent.
     */
    public void moveDown(ControlDevice device) {
        ProfilesWidget.sendUpdateBroadcast(BaseApplication.getInstance());
        int index = -1;
        switch (device.getDeviceType()) {
        case ClockingScene.TYPE_CLOCKING:
            index = clockingScenes.indexOf(device);
            if (index != clockingScenes.size() - 1 && index != -1) {
                ControlDevice replacedDevice = (ControlDevice) clockingScenes
                        .get(index + 1);
                device.setTimestamp(replacedDevice.getTimestamp());
                replacedDevice.setTimestamp(index);
                clockingScenes.set(index, replacedDevice);
                clockingScenes.set(index + 1, device);
            } else {
                return;
            }
            break;
        default:
            index = batchScenes.indexOf(device);
            if (index != batchScenes.size() - 1 && index != -1) {
                ControlDevice replacedDevice = (ControlDevice) batchScenes
                        .get(index + 1);
                device.setTimestamp(replacedDevice.getTimestamp());
                replacedDevice.setTimestamp(index);
                batchScenes.set(index, replacedDevice);
                batchScenes.set(index + 1, device);
            } else {
                return;
            }
            break;
        }
        de.greenrobot.event.EventBus.getDefault().post(new Placeholder());
    }

    /**
     * Moves the device to position 0 and renumbers the whole list so every timestamp again equals
     * its position; e.g. moving C in [A, B, C] gives C 0, A 1, B 2.
     */
    public void moveToTop(ControlDevice device) {
        ProfilesWidget.sendUpdateBroadcast(BaseApplication.getInstance());
        switch (device.getDeviceType()) {
        case ClockingScene.TYPE_CLOCKING:
            clockingScenes.remove(device);
            clockingScenes.add(0, device);
            reindex(clockingScenes);
            break;
        default:
            batchScenes.remove(device);
            batchScenes.add(0, device);
            reindex(batchScenes);
            break;
        }
        de.greenrobot.event.EventBus.getDefault().post(new Placeholder());
    }

    /**
     * Moves the device to the end and renumbers; e.g. moving A in [A, B, C] gives B 0, C 1, A 2.
     */
    public void moveToBottom(ControlDevice device) {
        ProfilesWidget.sendUpdateBroadcast(BaseApplication.getInstance());
        switch (device.getDeviceType()) {
        case ClockingScene.TYPE_CLOCKING:
            clockingScenes.remove(device);
            clockingScenes.add(device);
            reindex(clockingScenes);
            break;
        default:
            batchScenes.remove(device);
            batchScenes.add(device);
            reindex(batchScenes);
            break;
        }
        de.greenrobot.event.EventBus.getDefault().post(new Placeholder());
    }

}
