/*
 * Represents one controllable device whose fields are parsed from a JSON object, and builds and
 * sends its control requests. The constructor or fromJson fills the fields through parseFields.
 * attach must give it a container before sendCommand, buildRequest or getHouseId, because each of
 * these reads the container's client. sendCommand wraps a command in buildControlJson, then
 * buildCommandArray, then buildRequest, and hands the resulting string and callback to the
 * container. reportSuccess, reportFailure and getDisplayName read the owner room's alias, so
 * setOwner must come first. Two devices are equal when their control names match, ignoring case.
 */
package com.valtalin.control.core.device2;

import android.content.Context;
import android.text.TextUtils;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.ModeHolder;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.util.NetworkUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制设备
 */
public class ControlDevice{
    public static final int
            CODE_1 = 1,
            CODE_2 = 2,
            CODE_3 = 3,
            CODE_4 = 4,
            CODE_5 = 5,
            CODE_6 = 6,
            CODE_7 = 7,
            CODE_12 = 12,
            CODE_8 = 8,
            CODE_9 = 9,
            CODE_10 = 10,
            CODE_99 = 99,
            CODE_11 = 11,
            CODE_13 = 13,
            CODE_14 = 14,
            CODE_15 = 15,
            CODE_16 = 16,
            CODE_17 = 17,
            CODE_65521 = 65521,
            CODE_65522 = 65522,
            CODE_0 = 0;

    /**
     * Built with the protected no-arg constructor, so it has no name, owner or container, and its
     * status is 1.
     */
    public static final ControlDevice DEFAULT = new ControlDevice();

    // 掩码
    private static final int
            MASK = 0xFFF0;
    public static final int FLAG_1 = 0x01;

    protected final static String
            CONTROL_NAME_KEY = "ControlName",
            DEVICE_TYPE_KEY = "DeviceType",
            NAME_KEY = "name";

    protected final static String TAG = ControlDevice.class.getSimpleName();

    /*
        device type
     */
    private int deviceType;

    /*
        resource type
     */
    private int resourceType;

    /**
     * control name.
     */
    private String controlName;

    private String subName;

    private String type;

    /**
     * status
     */
    private int status = 1;

    /**
     * time stamp.
     */
    private long timestamp = 0;

    /**
     * 房间.
     */
    private Room owner;

    /**
     * Stays null until attach and is reset to null by detach.
     */
    private DefaultDeviceContainer container = null;


    protected ControlDevice() {
    }

    /**
     * ctor.
     *
     * @param controlName -
     */
    public ControlDevice(String controlName) {
        this.controlName = controlName;
    }

    public ControlDevice(JSONObject json) throws JSONException {
        parseFields(json);
    }

    /**
     * getString throws JSONException when ControlName, Type or name is absent, so those three keys
     * are required. ResourceType and DeviceType are optional: if they are missing, the previous
     * values stay, and a new object keeps 0. The sub name is stored untrimmed.
     */
    private void parseFields(JSONObject json) throws JSONException {
        this.controlName = json.getString(CONTROL_NAME_KEY);
        if (!TextUtils.isEmpty(this.controlName)) {
            this.controlName = this.controlName.trim();
        }

        this.type = json.getString("Type");
        if (!TextUtils.isEmpty(this.type)) {
            this.type = this.type.trim();
        }

        setSubName(json.getString(NAME_KEY));

        if (json.has("ResourceType")) {
            this.resourceType = json.getInt("ResourceType");
        }
        if (json.has(DEVICE_TYPE_KEY)) {
            this.deviceType = json.getInt(DEVICE_TYPE_KEY);
        }
    }

    public String getHouseId() {
        // Throws NullPointerException if the device has not been attached.
        return container.getClient().getHouseId();
    }

    protected JSONObject buildControlJson(String command, String name) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("Value", command);
        jo.put("Control_ID", name);
        return jo;
    }

    /**
     * build request.
     *
     * @param array -
     * @return json object
     */
    protected JSONObject buildRequest(JSONArray array) throws JSONException {
        JSONObject json = new JSONObject();
        // Date is in epoch milliseconds. HouseId comes from the container, so this also needs
        // attach first.
        json.put("Date", System.currentTimeMillis());
        json.put("Sender", NetworkUtils.getMacAddress());
        json.put("Content", array);
        json.put("HouseId", container.getClient().getHouseId());
        json.put("Type", "REQ_CONTROL");
        return json;
    }

    /**
     * set resource type.
     * @param type type
     */
    protected void setResourceType(int type) {
        this.resourceType = type;
    }

    protected void reportFailure(int code, String command) {
        String error;
        // The error code ProfileCallback.CODE_ERROR gives the "unknown" text. Any other code is
        // zero-padded to four decimal digits after a literal 0x prefix, so 5 prints as "0x0005".
        if (code == ProfileCallback.CODE_ERROR) {
            error = String.format(Locale.getDefault(), "[%s - %s]控制失败，错误代码: 未知", getOwner().getAlias(), command);
        } else {
            error = String.format(Locale.getDefault(), "[%s - %s]控制失败，错误代码: 0x%04d", getOwner().getAlias(), command, code);
        }
        // Failure messages use Message2(0), and success messages use Message2(1).
        Message2 message = new Message2(0);
        message.setText(error);
        de.greenrobot.event.EventBus.getDefault().post(message);
    }

    public void setTimestamp(long old) {
        this.timestamp = old;
    }

    protected void attach(DeviceContainer container) {
        // The cast throws ClassCastException unless the container is a DefaultDeviceContainer.
        this.container = (DefaultDeviceContainer) container;
    }

    public void setOwner(Room room) {
        this.owner = room;
    }

    /**
     * post to event bus
     *
     * @param object object
     */
    protected void postEvent(Object object) {
        // Null objects are dropped without posting anything.
        if (object != null) {
            de.greenrobot.event.EventBus.getDefault().post(object);
        }
    }

    /**
     * send command.
     *
     * @param path command
     */
    protected void sendCommand(String path, ProfileCallback callback) {
        try {
            // A JSONException while building the request goes to the callback instead of being
            // thrown. With a null callback it is swallowed.
            String str = buildRequest(buildCommandArray(path)).toString();
            if (this.container != null) {
                this.container.sendRequest(str, callback);
            } else {
                throw new IllegalStateException("device not attach to container yet.");
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.handleException(e);
            }
        }
    }

    public void fromJson(JSONObject json) throws JSONException {
        parseFields(json);
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setDeviceType(int type) {
        this.deviceType = type;
    }

    protected void detach(DeviceContainer container) {
        // The argument is ignored, and whatever container is held is cleared.
        this.container = null;
    }

    /**
     * 设置control name
     *
     * @param name -
     */
    public void setControlName(String name) {
        this.controlName = name;
    }

    public String getDisplayName() {
        getSubName();
        // Alias and sub name are joined with no separator, so "Kitchen" and "Light" give
        // "KitchenLight". A null sub name prints as "null".
        return String.format("%s%s", getOwner().getAlias(), getSubName());
    }

    public void setSubName(String name) {
        this.subName = name;
    }

    public void setStatus(int status) {
        // Only 0 and 1 are accepted. Any other value leaves the status unchanged.
        if (status != 0 && status != 1) {
            throw new IllegalArgumentException("unknown status. " + status);
        }
        this.status = status;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void onResult(String resp) {
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof ControlDevice) {
            ControlDevice device = (ControlDevice) obj;
            // Returns false when the other device's control name is null, even if this one's is
            // also null.
            result = device.controlName != null && device.controlName.equalsIgnoreCase(this.controlName);
        }
        return result;
    }

    public Room getOwner() {
        return owner;
    }

    /**
     * build request array.
     *
     * @param command command string
     * @return json object array.
     */
    protected JSONArray buildCommandArray(String command) throws JSONException {
        JSONArray array = new JSONArray();
        // Produces a one-element array whose Control_ID is this device's control name.
        array.put(buildControlJson(command, this.controlName));
        return array;
    }

    /**
     * success.
     */
    protected void reportSuccess(String command) {
        String success = String.format(Locale.getDefault(), "[%s - %s]控制成功", getOwner().getAlias(), command);
        Message2 message = new Message2(1);
        message.setText(success);
        de.greenrobot.event.EventBus.getDefault().post(message);
    }

    public boolean isStatus() {
        // True only for status 0, so the default status of 1 reads as false.
        return status == 0;
    }

    public String getControlName() {
        return controlName;
    }

    public String getSubName() {
        return subName;
    }

    public String getType() {
        return type;
    }

    /**
     * post device mode
     */
    protected void postDeviceEvent() {
        // Posts a ModeHolder that wraps this device.
        de.greenrobot.event.EventBus.getDefault().post(new ModeHolder(this));
    }

    public ActionGroup createDetail() {
        // The ActionGroup is built around this device.
        return new ActionGroup(this);
    }

    public Context getContext() {
        // Returns the application singleton, not a per-device context.
        return BaseApplication.getInstance();
    }

    public boolean canBatch() {
        // The base class reports false.
        return false;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void clearTimestamp() {
        // Long.MIN_VALUE marks a cleared timestamp, which differs from the initial 0.
        this.timestamp = Long.MIN_VALUE;
    }
}
