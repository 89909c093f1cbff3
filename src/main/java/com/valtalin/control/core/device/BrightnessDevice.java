/*
 * Models a light whose device type decides how power and brightness are sent: switch mode sends
 * power_set, the three dimmer modes send brightness_set, and any other type sends nothing.
 * Commands go out through sendCommand with a callback that updates local fields only on
 * confirmation. onResult parses status reports into power and brightness and then posts a device
 * event. createDetail builds the action list for the current mode.
 */
package com.valtalin.control.core.device;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.RangeAction;
import com.valtalin.control.core.device.command.SceneAction;
import com.telvorix.base.activity.BaseApplication;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制设备
 * 亮度可调设备
 */
public class BrightnessDevice extends PowerStateDevice {
    public static final String POWER_SET_KEY = "power_set";
    public static final String BRIGHTNESS_SET_KEY = "brightness_set";
    public static final String BRIGHTNESS_CURRENT_KEY = "brightness_current";
    public static final int MODE_DIMMER_C = 4;
    public static final int MODE_DIMMER_A = 2;
    public static final int MODE_DIMMER_B = 3;
    public static final int MODE_SWITCH = 1;

    private String dependDevice;
    /**
     * Both stay -1 when the JSON lacks data_max or data_min, and the setters can replace them
     * later.
     */
    private int maxBrightness = -1, minBrightness = -1;
    /**
     * Package-private so BrightnessCallback can write the confirmed value.
     */
    int brightness;

    protected BrightnessDevice() {
        super();
    }

    public BrightnessDevice(String json) {
        super(json);
    }

    public BrightnessDevice(JSONObject json) throws JSONException {
        super(json);
        if (json.has(BRIGHTNESS_CURRENT_KEY)) {
            brightness = json.getInt(BRIGHTNESS_CURRENT_KEY);
        }
        if (json.has("data_max")) {
            maxBrightness = json.getInt("data_max");
        }

        if (json.has("data_min")) {
            minBrightness = json.getInt("data_min");
        }

        if (json.has("DependDevice")) {
            dependDevice = json.getString("DependDevice");
        }
    }

    public void setDependDevice(String dependDevice) {
        this.dependDevice = dependDevice;
    }

    @Override
    public void setPower(boolean power) {
        switch (getDeviceType()) {
            default:
                break;
            case MODE_SWITCH: {
                // Switch mode sends 1 or 0 under power_set, and the PowerCommand callback receives
                // the requested state.
                JsonPayload payload = (JsonPayload) new JsonPayload().put(POWER_SET_KEY, power ? 1: 0);

                sendCommand(payload.toString(), new PowerCommand(this, this, power));
                break;
            }
            case MODE_DIMMER_A:
            case MODE_DIMMER_B:
            case MODE_DIMMER_C:
                // Dimmers have no separate power command, so on becomes full brightness 100 and
                // off becomes 0 through setBrightness.
                setBrightness(power ? 100: 0);
                break;
        }
    }

    public void setBrightness(int brightness) {
        switch (getDeviceType()) {
            default:
                break;
            case MODE_SWITCH:
            case MODE_DIMMER_A:
            case MODE_DIMMER_B:
            case MODE_DIMMER_C:
                // The brightness field is not changed here; BrightnessCallback writes it only when
                // the command succeeds.
                JsonPayload payload = (JsonPayload) new JsonPayload().put(BRIGHTNESS_SET_KEY, brightness);

                sendCommand(payload.toString(), new BrightnessCallback(this, this, brightness));
                break;
        }
    }

    public void setMaxBrightness(int maxBrightness) {
        this.maxBrightness = maxBrightness;
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            // Reports arrive as bare key-value pairs, so they are wrapped in braces to form a JSON
            // object; for example, "brightness_current":40 becomes {"brightness_current":40}.
            String json = String.format(Locale.getDefault(), "{%s}", result);

            try {
                JSONObject json1 = new JSONObject(json);
                switch (getDeviceType()) {
                    default:
                        break;
                    // For MODE_DIMMER_C and MODE_DIMMER_A, power and brightness are tied together.
                    // power_current 1 sets brightness 100, but a brightness_current in the same
                    // report is read afterwards and overrides both. So a report with power_current
                    // 1 and brightness_current 0 ends with power false.
                    case 4:
                    case 2:
                        if (json1.has("power_current")) {
                            int props = json1.getInt("power_current");
                            power = props == 1;
                            brightness = power ? 100: 0;
                        }

                        if (json1.has(BRIGHTNESS_CURRENT_KEY)) {
                            int props = json1.getInt(BRIGHTNESS_CURRENT_KEY);
                            brightness = props;
                            power = brightness > 0;
                        }
                        break;
                    // For MODE_DIMMER_B and MODE_SWITCH, the two keys are stored separately and
                    // neither is derived from the other.
                    case 3:
                    case MODE_SWITCH:
                        if (json1.has("power_current")) {
                            int props = json1.getInt("power_current");
                            power = props == 1;
                        }

                        if (json1.has(BRIGHTNESS_CURRENT_KEY)) {
                            int props = json1.getInt(BRIGHTNESS_CURRENT_KEY);
                            brightness = props;
                        }
                        break;
                }

                // Runs after every successful parse, even when no known key was present or the
                // type matched no case.
                postDeviceEvent();
            } catch (JSONException e) {
                // Malformed input is only logged, and the previous power and brightness stay as
                // they were.
                Log.w(TAG, "refresh failured. " + result, e);
            }
        }
    }

    public void setMinBrightness(int minBrightness) {
        this.minBrightness = minBrightness;
    }

    @Override
    public ActionGroup createDetail() {
        ActionGroup itemActions = super.createDetail();
        Application application = BaseApplication.getInstance();

        switch (getDeviceType()) {
            default:
            // The default case shares the range action, so a type not listed here still gets a
            // brightness-keyed control.
            case MODE_DIMMER_C:
            case MODE_DIMMER_A: {
                RangeAction action = new RangeAction(application);
                action.setLabel("电源设置");
                action.setCommand(BRIGHTNESS_SET_KEY);
                action.setStatus(BRIGHTNESS_CURRENT_KEY);
                itemActions.addAction(action);

                break;
            }
            case MODE_DIMMER_B: {
                RangeAction action = new RangeAction(application);
                action.setLabel("电源设置");
                action.setCommand(POWER_SET_KEY);
                action.setStatus("power_current");
                itemActions.addAction(action);
            }
            case MODE_SWITCH: {
                SceneAction action = new SceneAction(application);
                // The bounds are passed through as they are, including -1 when the JSON supplied
                // none.
                action.setMax(maxBrightness);
                action.setMin(minBrightness);
                action.setLabel("亮度设置");
                action.setCommand(BRIGHTNESS_SET_KEY);
                action.setStatus(BRIGHTNESS_CURRENT_KEY);
                itemActions.addAction(action);

                break;
            }
        }

        return itemActions;
    }

    public boolean isSwitchMode() {
        return getDeviceType() == MODE_SWITCH;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getMaxBrightness() {
        return maxBrightness;
    }

    public int getMinBrightness() {
        return minBrightness;
    }

    public String getDependDevice() {
        return dependDevice;
    }
}
