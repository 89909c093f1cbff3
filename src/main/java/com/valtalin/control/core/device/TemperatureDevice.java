/*
 * Controls a temperature-adjustable device that keeps two views of its settings.
 * TemperaturePowerState holds the requested temperature and power, set as soon as a command is
 * sent. temperatureCurrent and the inherited power field hold what the device last reported.
 * isPowerOn and getTemperature read the requested view. onResult parses brace-wrapped status
 * reports, and the JSON constructor passes any DeviceStatus string through it to set the starting
 * state.
 */
package com.valtalin.control.core.device;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ColorAction;
import com.valtalin.control.core.device.command.LevelAction;
import com.telvorix.base.activity.BaseApplication;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 温度可调设备
 */
public class TemperatureDevice extends PowerStateDevice {
    /**
     * Package-private so the callbacks can restore or commit requested values.
     */
    TemperaturePowerState state = new TemperaturePowerState(this);
    /**
     * The last temperature the device confirmed; TemperatureSetCallback restores state.temperature
     * from it on failure.
     */
    float temperatureCurrent;
    private float roomTemperature;
    private float minTemperature;
    private float maxTemperature;

    protected TemperatureDevice() {
        super();
    }

    public TemperatureDevice(String json) {
        super(json);
    }

    public TemperatureDevice(JSONObject json) throws JSONException {
        super(json);
        if (json.has("data_min")) {
            minTemperature = (float) json.getDouble("data_min");
        }
        if (json.has("data_max")) {
            maxTemperature = (float) json.getDouble("data_max");
        }
        if (json.has("DeviceStatus")) {
            String deviceStatus = json.getString("DeviceStatus");
            // This runs after the state field initializer, so onResult can already write into
            // state here.
            onResult(deviceStatus);
        }
    }

    public void setMinTemperature(float minTemperature) {
        this.minTemperature = minTemperature;
    }

    @Override
    public void setPower(boolean power) {
        // Recorded before sending so isPowerOn reflects the request at once; this method does not
        // change the confirmed power field.
        state.power = power;
        JsonPayload payload = (JsonPayload) new JsonPayload().put("power_set", power ? 1: 0);
        sendCommand(payload.toString(), new PowerSetCallback(this, this, power));
    }

    public void setMaxTemperature(float maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setTemperature(float temperature) {
        state.temperature = temperature;
        JsonPayload payload = new JsonPayload();
        payload.put("temperature_set", temperature);

        sendCommand(payload.toString(), new TemperatureSetCallback(this, this, temperature));
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            boolean change = false;
            // Bare pairs such as "power_current":1 are wrapped in braces so they parse as an
            // object.
            String json = String.format(Locale.getDefault(), "{%s}", result);
            try {
                JSONObject json1 = new JSONObject(json);
                // A status key takes priority: setStatus(0) is applied and every other key in the
                // same report is ignored.
                if (json1.has("status")) {
                    setStatus(0);
                    change = true;
                } else {
                    // Any report without a status key calls setStatus(1) when isStatus() is true.
                    if (isStatus()) {
                        setStatus(1);
                    }
                    // Each reported value updates both the confirmed field and the requested
                    // state, so a report also overrides a pending request.
                    if (json1.has("power_current")) {
                        int props = json1.getInt("power_current");
                        power = props == 1;
                        state.power = power;

                        change = true;
                    }
                    // getDouble keeps a fractional reading, so 25.5 is stored as 25.5.
                    if (json1.has("temperature_current")) {
                        float props = (float) json1.getDouble("temperature_current");
                        temperatureCurrent = props;
                        state.temperature = temperatureCurrent;

                        change = true;
                    }
                    if (json1.has("room_temperature_current")) {
                        float props = (float) json1.getDouble("room_temperature_current");
                        roomTemperature = props;

                        change = true;
                    }
                }

                // Only reports with a known key post an event. For example,
                // "power_current":0,"temperature_current":22 sets power false and temperature 22
                // and posts once, while a report with only unknown keys posts nothing.
                if (change) {
                    postDeviceEvent();
                }
            } catch (JSONException e) {
                Log.w(TAG, "refresh failured. " + result, e);
            }
        }
    }

    @Override
    protected boolean isPowerEnabled() {
        return false;
    }

    @Override
    public ActionGroup createDetail() {
        ActionGroup itemActions = super.createDetail();
        Application application = BaseApplication.getInstance();

        ColorAction action = new ColorAction(application);
        action.setLabel("电源设置");
        action.setCommand("power_set");
        action.setStatus("power_current");
        itemActions.addAction(action);

        LevelAction action2 = new LevelAction(application);
        action2.setMax(maxTemperature);
        action2.setMin(minTemperature);
        action2.setLabel("温度设置");
        action2.setCommand("temperature_set");
        action2.setStatus("temperature_current");
        itemActions.addAction(action2);

        return itemActions;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    /**
     * @return 房间温度
     */
    public float getRoomTemperature(){
        return roomTemperature;
    }

    public float getTemperature() {
        return state.temperature;
    }

    @Override
    public boolean isPowerOn() {
        return state.power;
    }
}
