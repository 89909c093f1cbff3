/*
 * Controls a ventilation fan with a mode, a speed and, on device type 2 only, a bypass. Each value
 * exists twice: the fields speed, mode and bypassOn hold confirmed values, while FanState holds
 * what getMode, getSpeed and isBypass return. Setters write FanState first and then send a
 * command. FanModeCallback, FanSpeedCallback or BypassCallback then copy the requested value into
 * the confirmed field on success, or reset FanState from it on failure. Status text that arrives
 * through onResult updates both copies and posts a device event.
 */
package com.valtalin.control.core.device;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.telvorix.base.activity.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ColorAction;
import com.valtalin.control.core.device.command.DelayAction;
import com.valtalin.control.core.device.command.ToggleAction;
import com.valtalin.control.core.device2.ControlDevice;

public class FanDevice extends ControlDevice {
    protected final static String BYPASS_SET = "bypass_set";
    protected final static String BYPASS_CURRENT = "bypass_current";

    /**
     * Raw list of ModeOption, filled by the JSON constructor or by setModes.
     */
    private List modes = null;

    /**
     * Raw list of FanSpeed, built per device type in the JSON constructor or set through
     * setSpeeds.
     */
    private List speeds = null;

    FanState state = new FanState(this);
    FanSpeed speed;
    ModeOption mode;
    boolean bypassOn = false;

    /**
     * This and the name constructor leave modes, speeds, mode and speed null. setMode reads speed
     * and setSpeed reads mode, so both fail until those fields are set.
     */
    protected FanDevice() {
    }

    public FanDevice(String name) {
        super(name);
    }

    public FanDevice(JSONObject load) throws JSONException {
        super(load);
        modes = new ArrayList();
        // Manual control has value 1 and smart control has value 0; the first entry, manual, is
        // the starting mode.
        modes.add(new ModeOption(this, "手动控制", 1));
        modes.add(new ModeOption(this, "智能控制", 0));
        mode = (ModeOption) modes.get(0);
        state.mode = mode;

        speeds = new ArrayList();
        // Types 1 and 2 offer off, low and high; type 3 offers low, medium and high. Plain values
        // 0..2 are sent in manual mode and smart values 3..5 in smart mode. Any other type throws,
        // so construction fails.
        switch (getDeviceType()) {
            case 1:
            case 2:
                speeds.add(new FanSpeed(this, "关闭", 0, 3));
                speeds.add(new FanSpeed(this, "低风", 1, 4));
                speeds.add(new FanSpeed(this, "高风", 2, 5));
                break;
            case 3:
                speeds.add(new FanSpeed(this, "低风", 0, 3));
                speeds.add(new FanSpeed(this, "中风", 1, 4));
                speeds.add(new FanSpeed(this, "高风", 2, 5));
                break;
            default:
                throw new IllegalStateException("unknown device type " + getDeviceType());
        }

        // Starts at the first speed, which is off for types 1 and 2 and low for type 3.
        speed = (FanSpeed) speeds.get(0);
        state.speed = speed;

        // Applies a status snapshot included in the load; this also posts a device event from
        // inside the constructor.
        if (load.has("DeviceStatus")) {
            this.onResult(load.getString("DeviceStatus"));
        }
    }

    @Override
    public void onResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Status is key:value text such as "speed_current:2,bypass_current:1"; the braces turn it
        // into a JSON object.
        String json = String.format(Locale.getDefault(), "{%s}", result);
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("speed_current")) {
                int value = object.getInt("speed_current");
                List speeds = this.speeds;
                // Matches on the plain value, not the smart value. For example speed_current 2
                // selects high, and a value with no match leaves the speed unchanged.
                for (FanSpeed speed : (FanSpeed[]) speeds.toArray(new FanSpeed[0x00])) {
                    if (speed.getValue() == value) {
                        this.speed = speed;
                        this.state.speed = this.speed;
                    }
                }
            }

            if (object.has(BYPASS_CURRENT)) {
                // Only 1 counts as on; any other number turns bypass off in both copies.
                this.bypassOn = 1 == object.getInt(BYPASS_CURRENT);
                this.state.bypassOn = this.bypassOn;
            }

            // Posted after every parse that succeeds, even when neither key was present.
            this.postDeviceEvent();
        } catch (JSONException e) {
            Log.w(TAG, "refresh failured. " + result, e);
        }
    }

    protected void setModes(List modes) {
        this.modes = modes;
    }

    protected void setSpeeds(List speeds) {
        this.speeds = speeds;
    }

    /**
     * Throws unless the device type is 2. FanState changes at once, while the confirmed bypassOn
     * changes only in BypassCallback on success; setBypass(true) sends "bypass_set:1".
     */
    public void setBypass(boolean open) {
        if (!supportsBypass()) {
            throw new UnsupportedOperationException("device not support bypass");
        }
        this.state.bypassOn = open;
        JsonPayload payload = new JsonPayload();
        payload.put(BYPASS_SET, open ? 1 : 0);
        this.sendCommand(payload.toString(), new BypassCallback(this, this, open));
    }

    public void setMode(ModeOption m) {
        state.mode = m;

        // In manual mode (value 1) the plain value of the confirmed speed is sent, otherwise its
        // smart value. For example, with speed low on type 3 (value 0, smart 3), choosing smart
        // mode sends "speed_set:3", so the mode travels only through speed_set.
        int value = 1 == m.getValue() ? this.speed.getValue() : this.speed.getSmartValue();
        this.sendCommand(new JsonPayload().put("speed_set", value).toString(), new FanModeCallback(this, this, this.speed, m));
    }

    public void setSpeed(FanSpeed speed) {
        this.state.speed = speed;

        // Uses the confirmed mode, not FanState's, so a mode change that is still pending is not
        // taken into account; in smart mode, medium on type 3 sends 4.
        int value = 1 == this.mode.getValue() ? speed.getValue() : speed.getSmartValue();
        this.sendCommand(new JsonPayload().put("speed_set", value).toString(), new FanSpeedCallback(this, this, speed));
    }

    @Override
    public ActionGroup createDetail() {
        // Adds mode and speed actions for every fan and the bypass action only when supportsBypass
        // is true; the speed and bypass status keys are the same ones onResult reads.
        ActionGroup group = super.createDetail();

        Application application = BaseApplication.getInstance();
        ToggleAction action = new ToggleAction(application);
        action.setOptions(this.modes);
        action.setLabel("模式设置");
        action.setCommand("mode_set");
        action.setStatus("mode_current");
        group.addAction(action);

        DelayAction delayAction = new DelayAction(application);
        delayAction.setOptions(this.speeds);
        delayAction.setCommand("speed_set");
        delayAction.setStatus("speed_current");
        delayAction.setLabel("风速设置");
        group.addAction(delayAction);

        if (this.supportsBypass()) {
            ColorAction cAction = new ColorAction(application);
            cAction.setLabel("旁通换气设置");
            cAction.setCommand("bypass_set");
            cAction.setStatus("bypass_current");
            group.addAction(cAction);
        }

        return group;
    }

    public List getModes() {
        return modes;
    }

    public List getSpeeds() {
        return speeds;
    }

    /**
     * Returns the FanState values, which may be a request that is not yet confirmed.
     */
    public ModeOption getMode() {
        return this.state.mode;
    }

    public FanSpeed getSpeed() {
        return this.state.speed;
    }

    public boolean supportsBypass() {
        return this.getDeviceType() == 2;
    }

    /**
     * Throws for types other than 2, the same as setBypass.
     */
    public boolean isBypass() {
        if (!supportsBypass()) {
            throw new UnsupportedOperationException("device not support bypass");
        }
        return this.state.bypassOn;
    }
}
