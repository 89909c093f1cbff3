/*
 * Wraps one ControlDevice as a checkable quick-setting entry with a sort order. Items are made
 * either directly from a device or from a saved JSON entry whose device_id is looked up in the
 * current house session, and toJson writes the same two fields back. Equality is by device
 * reference, which the manager uses to find duplicates and to match saved entries to scanned
 * devices.
 */
package com.valtalin.control.manager.core;

import android.content.Context;
import android.util.Log;
import android.widget.Checkable;

import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.profile.ControlProfile;
import com.telvorix.toolkit.ServiceManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceItem implements Checkable {

    private ControlDevice device;
    private int order;
    /**
     * True for profile devices; such items are also forced checked when created, whatever was
     * saved.
     */
    private boolean alwaysChecked;

    private boolean checked;
    /**
     * Set by callers only; it is neither saved to JSON nor copied by clone.
     */
    private boolean selected;

    private DeviceItem(int order, ControlDevice device) {
        this.order = order;
        this.device = device;
        if (this.device instanceof ControlProfile) {
            this.alwaysChecked = true;
            this.checked = true;
        }
    }

    private DeviceItem(Context context, JSONObject json, int order) throws JSONException {
        this.order = order;
        String deviceId = json.getString("device_id");
        // A saved value of 1 means checked and any other number unchecked; a profile device
        // overrides it to checked below.
        this.checked = json.getInt("checked") == 1;
        // The lookup goes through the application's house manage service and its current session,
        // and the first matching device is used.
        List devices = ((HouseManageService) ((ControlApplication) context
                .getApplicationContext()).createService(ServiceManager.houseManageService))
                .getCurrentSession().findDevices(deviceId);
        if (devices.size() > 0) {
            device = (ControlDevice) devices.get(0);
            if (device instanceof ControlProfile) {
                this.alwaysChecked = true;
                this.checked = true;
            }
        } else {
            // An unknown id throws, which fromJson turns into a null result.
            throw new IllegalStateException("can't not find device with id " + deviceId);
        }
    }

    public static final DeviceItem create(int order, ControlDevice device) {
        return new DeviceItem(order, device);
    }

    /**
     * Returns null instead of throwing on any failure, such as a missing key or an unresolved
     * device, and logs the cause; callers must check for null.
     */
    public static final DeviceItem fromJson(Context context, JSONObject json, int order) {
        DeviceItem di = null;
        try {
            di = new DeviceItem(context, json, order);
        } catch (Exception e) {
            Log.w(ControlDeviceManageService.TAG, e);
        }

        return di;
    }

    protected void setOrder(int order) {
        this.order = order;
    }

    protected void setDevice(ControlDevice device) {
        this.device = device;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return this.selected;
    }

    protected void setAlwaysChecked(boolean alwaysChecked) {
        this.alwaysChecked = alwaysChecked;
    }

    public boolean getAlwaysChecked() {
        return alwaysChecked;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The control name is what the JSON constructor later looks up as device_id.
        json.put("device_id", device.getControlName());
        json.put("checked", checked ? 1 : 0);

        return json;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a new item through create rather than Object.clone, so no
        // CloneNotSupportedException arises here.
        DeviceItem newDi = DeviceItem.create(this.order, this.device);
        newDi.alwaysChecked = this.alwaysChecked;
        newDi.checked = this.checked;

        return newDi;
    }

    protected int getOrder() {
        return order;
    }

    public ControlDevice getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        boolean equalDevice = false;
        if (o instanceof DeviceItem) {
            // Two items for the same device object are equal regardless of their order or checked
            // state.
            equalDevice = ((DeviceItem) o).getDevice() == device;
        }
        return equalDevice;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void toggle() {
        this.setChecked(!this.checked);
    }

}
