/*
 * Keeps the in-memory list of quick-setting device items and turns it into display groups. Session
 * and setting events drive rebuildDevices, which merges saved settings from RoomSettingService
 * with the devices found in the current house session, sorts them and posts both groups and cloned
 * items on the EventBus. saveQuickSettings writes a caller-edited list back to settings, and
 * SettingCallbackAdapter swaps it into the shared devices field only after the commit succeeds.
 */
package com.valtalin.control.manager.core;

import android.app.Application;
import android.util.Log;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.LampDevice;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.device2.Room;
import com.valtalin.control.core.event.ProfileHolder;
import com.valtalin.control.core.event.ReadingHolder;
import com.valtalin.control.core.event.SpeedHolder;
import com.valtalin.control.core.event.WrapperHolder;
import com.valtalin.control.profile.ClockingScene;
import com.valtalin.control.manager.core.list.DeviceListEvent;
import com.valtalin.control.manager.core.list.DeviceListHolder;
import com.valtalin.control.ui.setting.service.ConfigCallback;
import com.valtalin.control.ui.setting.service.RoomSettingService;
import com.valtalin.control.ui.setting.service.event.SettingChangedEvent;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlDeviceManageServiceImpl extends BaseService implements ControlDeviceManageService {

    /**
     * Shared with SettingCallbackAdapter, which replaces its contents after a successful save; the
     * order of entries here is the order groups are built in.
     */
    List<DeviceItem> devices = new ArrayList<DeviceItem>();

    public ControlDeviceManageServiceImpl() {
        // From here until stop unregisters it, the EventBus delivers matching events to the public
        // onEvent methods below.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * Returns the group label for a device: fixed labels for resource types 1 and 2, the display
     * name for 3, 4, 5, 10 and 15, a fixed label for 65521 only when the device type is 2, and an
     * empty string for a null device or any other case.
     */
    private String describeDevice(ControlDevice device) {
        String dsc = "";

        if (device != null) {
            switch (device.getResourceType()) {
                case 1:
                    dsc = "灯光控制";
                    break;

                case 2:
                    dsc = "窗帘";
                    break;

                case 3:
                    dsc = device.getDisplayName();
                    break;

                case 4:
                    dsc = device.getDisplayName();
                    break;

                case 5:
                    dsc = device.getDisplayName();
                    break;

                case 10:
                    dsc = device.getDisplayName();
                    break;

                case 15:
                    dsc = device.getDisplayName();
                    break;

                case 65521:
                    if (device.getDeviceType() == 2) {
                        dsc = "定时情景模式";
                    }
                    break;

                default:
                    break;

            }
        }

        return dsc;
    }

    /**
     * Saved items are loaded first, so the room scan only fills in devices the settings did not
     * already hold.
     */
    private void rebuildDevices(HouseController controller) {
        devices.clear();
        // 加载老的设置
        devices.addAll(loadDevicesFromSettings());

        int order = 0;
        for (Room room : (List<Room>) controller.getOtherRooms()) {
            for (ControlDevice device : (List<ControlDevice>) room.getDevices()) {
                // Only devices that cannot be batched, or lamps, get an item; order++ runs before
                // the duplicate check, so a skipped device still uses up an order number.
                if (!device
                        .canBatch()
                        || device instanceof LampDevice) {
                    DeviceItem di = DeviceItem.create(order++, device);
                    // 跳过已在列表中的设备
                    if (!devices.contains(di)) {
                        devices.add(di);

                        if (device instanceof LampDevice) {
                            LampDevice lamp = (LampDevice) device;
                            // A lamp's own sub-devices are listed right after it, each taking the
                            // next order number.
                            for (ControlDevice mDevice : (List<ControlDevice>) lamp.getDevices()) {
                                DeviceItem mDi = DeviceItem.create(order++, mDevice);

                                if (!devices.contains(mDi)) {
                                    devices.add(mDi);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: settings hold A then B (orders 0 and 1) and the rooms list A, C; A's scan item
        // takes order 0 but is skipped, C gets order 1, and the stable sort yields A, B, C with B
        // and C tied at 1 in list order.
        JSONArray settings = ((RoomSettingService) this.getServiceManager()
                .getService(RoomSettingService.TAG))
                .getSavedSettings("quick_set_device_info");
        // Each saved entry whose device is in the list replaces that item, bringing the saved
        // index as order and the saved checked flag; sorting by order happens only when settings
        // exist, otherwise the scan order stands.
        if (settings != null) {
            for (int i = 0; i < settings.length(); i++) {
                try {
                    JSONObject info = settings.getJSONObject(i);
                    DeviceItem newDi = DeviceItem
                            .fromJson(BaseApplication.getInstance(), info, i);
                    int index = devices.indexOf(newDi);
                    if (index != -1) {
                        devices.set(index, newDi);
                    }
                } catch (JSONException e) {
                }
            }

            // 排序
            Collections.sort(devices, new DeviceItemComparator(this));
        }

        postDeviceEvents();
    }

    private void postDeviceEvents() {
        // Groups are posted before items; both are fresh lists built from the current devices.
        de.greenrobot.event.EventBus.getDefault().post(new DeviceListHolder(this.getDeviceGroups()));
        de.greenrobot.event.EventBus.getDefault().post(new DeviceListEvent(this.getDeviceItems()));
    }

    /**
     * Returns items for saved entries whose device can still be found, using each entry's index as
     * its order; entries that fail to parse or resolve are dropped from the result and from the
     * stored setting.
     */
    private List loadDevicesFromSettings() {
        List devices = new ArrayList();
        RoomSettingService rss = (RoomSettingService) this.getServiceManager().getService(
                RoomSettingService.TAG);

        JSONArray settings = rss.getSavedSettings("quick_set_device_info");
        if (settings != null) {
            // 加载设置中可用的信息
            JSONArray requiredDeviceInfo = new JSONArray();
            Application app = BaseApplication.getInstance();
            for (int i = 0; i < settings.length(); i++) {
                try {
                    DeviceItem di = DeviceItem.fromJson(app, settings.getJSONObject(i), i);
                    if (di != null) {
                        devices.add(di);
                        requiredDeviceInfo.put(settings.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    Log.w(TAG, e);
                }
            }

            // 剔除无效信息
            rss.putSetting("quick_set_device_info", requiredDeviceInfo);
        }

        return devices;
    }

    @Override
    public String getServiceName() {
        return ControlDeviceManageService.TAG;
    }

    @Override
    public void saveQuickSettings(List devices, ConfigCallback callback) {

        JSONArray jsonArray = new JSONArray();
        int order = 0;
        // Renumbers the caller's own items 0, 1, 2 by list position, so list order becomes saved
        // order; an item whose toJson fails is left out of the array but still consumes a number.
        for (DeviceItem di : (List<DeviceItem>) devices) {
            // make sure the order is right
            di.setOrder(order++);

            try {
                jsonArray.put(di.toJson());

            } catch (JSONException e) {
                Log.w(TAG, "create json error", e);
            }

        }

        RoomSettingService rss = (RoomSettingService) this.getServiceManager().getService(
                RoomSettingService.TAG);
        rss.putSetting("quick_set_device_info", jsonArray);
        // The in-memory list is not touched here; SettingCallbackAdapter swaps in these same item
        // objects only if the commit succeeds.
        rss.commitSettings(new SettingCallbackAdapter(this, devices, callback));

    }

    @Override
    public void stop() {
        super.stop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public List getDeviceItems() {
        List items = new ArrayList();
        for (DeviceItem di : devices) {
            if (di != null) {
                try {
                    items.add((DeviceItem) di.clone());
                } catch (CloneNotSupportedException e) {
                    Log.w(TAG, e);
                }
            }
        }

        return items;
    }

    @Override
    public List getDeviceGroups() {
        List groups = new ArrayList();

        if (devices.size() > 0) {
            int gIndex = 0;
            for (int i = 0; i < devices.size(); i++) {
                DeviceItem di = devices.get(i);

                if (di != null) {
                    // Only checked items reach a group; alwaysChecked alone does not add one.
                    if (di.getAlwaysChecked() || di.isChecked()) {
                        if (di.isChecked()) {
                            String dsc = describeDevice(di.getDevice());
                            int resType = di.getDevice().getResourceType();
                            // Lamp and curtain items (types 1 and 2) join the previous group when
                            // its name matches their label ignoring case, so only consecutive ones
                            // merge: lamp, lamp, curtain, lamp gives three groups of two, one and
                            // one. Other types always start a new group, and gIndex stays equal to
                            // groups.size() throughout.
                            if ((resType == 1 || resType == 2)
                                    && groups.size() > 0
                                    && ((DeviceGroup) groups.get(gIndex - 1)).getName().equalsIgnoreCase(
                                            dsc)) {
                                ((DeviceGroup) groups.get(gIndex - 1)).addDevice(di.getDevice());

                            } else {
                                DeviceGroup g = new DeviceGroup(dsc);
                                g.addDevice(di.getDevice());
                                groups.add(g);
                                gIndex++;
                            }
                        }
                    }
                }
            }
        }

        HouseController controller = ((HouseManageService) this.getServiceManager()
                .getService(ServiceManager.houseManageService)).getCurrentSession();

        if (controller != null) {
            // Clocking scenes come from the current session, not the item list; they form one
            // trailing group named after the first scene and holding only enabled ones, added even
            // when none is enabled.
            List<ControlDevice> clockingScenes = controller.getCommonDevices().getProfilesByType(2);
            if (clockingScenes.size() > 0) {
                String dsc = describeDevice(clockingScenes.get(0));
                DeviceGroup dg = new DeviceGroup(dsc);
                for (int i = 0; i < clockingScenes.size(); i++) {
                    if (((ClockingScene) clockingScenes.get(i)).isEnabled()) {
                        dg.addDevice(clockingScenes.get(i));
                    }
                }
                groups.add(dg);
            }
        }

        return groups;
    }

    public void onEvent(ProfileHolder event) {
        this.postDeviceEvents();
    }

    public void onEvent(SpeedHolder speedHolder) {
        this.postDeviceEvents();
    }

    /**
     * A null reading clears the list without posting any events; otherwise the list is rebuilt
     * from the new controller.
     */
    public void onEvent(ReadingHolder readingHolder) {
        if (readingHolder.getReading() == null) {
            devices.clear();
        } else {
            this.rebuildDevices(readingHolder.getReading());
        }
    }

    public void onEvent(WrapperHolder event) {
        // Rebuilds from the house service's current session, the same way setting changes do.
        this.rebuildDevices(((HouseManageService) this.getServiceManager().getService(
                ServiceManager.houseManageService)).getCurrentSession());
    }

    public void onEvent(SettingChangedEvent event) {
        this.rebuildDevices(((HouseManageService) this.getServiceManager().getService(
                ServiceManager.houseManageService)).getCurrentSession());
    }

}
