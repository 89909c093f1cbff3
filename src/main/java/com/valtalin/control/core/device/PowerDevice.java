/*
 * Controls a single on/off switch. setPower sends power_set as 1 or 0 and leaves the power field
 * to PowerDeviceCallback, while onResult hands parsing to the superclass and then posts a device
 * event. Optional data_max and data_min bounds are kept as floats for the deprecated accessors.
 * createDetail adds one power action that reads power_current.
 */
package com.valtalin.control.core.device;

import android.app.Application;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ColorAction;
import com.telvorix.base.activity.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单路开关。
 */
public class PowerDevice extends PowerStateDevice {
    /**
     * Both bounds default to 0 when the JSON omits them; getDouble keeps fractions, so 0.5 is
     * still 0.5 after the float cast.
     */
    private float maxValue;
    private float minValue;

    protected PowerDevice() {
        super();
    }

    public PowerDevice(String json) {
        super(json);
    }

    public PowerDevice(JSONObject json) throws JSONException {
        super(json);
        if (json.has("data_max")) {
            maxValue = (float) json.getDouble("data_max");
        }
        if (json.has("data_min")) {
            minValue = (float) json.getDouble("data_min");
        }
    }

    /**
     * @param maxValue 最大值
     */
    @Deprecated
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Sends the request only; the power field changes in PowerDeviceCallback once the device
     * confirms.
     */
    @Override
    public void setPower(boolean power) {
        JsonPayload payload = (JsonPayload) new JsonPayload().put("power_set", power ? 1 : 0);
        sendCommand(payload.toString(), new PowerDeviceCallback(this, this, power));
    }

    /**
     * @param minValue 最小值
     */
    @Deprecated
    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    @Override
    public void onResult(String result) {
        super.onResult(result);
        // The event is posted after every result, without checking whether the superclass changed
        // anything.
        postDeviceEvent();
    }

    @Override
    public ActionGroup createDetail() {
        ActionGroup itemActions = super.createDetail();

        Application application = BaseApplication.getInstance();
        // The action sends power_set, the same key setPower uses, and reads its state from
        // power_current.
        ColorAction action = new ColorAction(application);
        action.setLabel("电源设置");
        action.setCommand("power_set");
        action.setStatus("power_current");
        itemActions.addAction(action);
        return itemActions;
    }

    /**
     * @return 最大值
     */
    @Deprecated
    public float getMaxValue() {
        return maxValue;
    }

    /**
     * @return 最小值
     */
    @Deprecated
    public float getMinValue() {
        return minValue;
    }
}
