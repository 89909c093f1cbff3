/*
 * Controls a device group through profile values off (0), low (1) and high (2), and can save the
 * current power states as the low profile. setMode sends profile_set with the chosen value and a
 * callback that stores the mode once it succeeds. onResult reads profile_current from reports and
 * posts a ModeHolder on the event bus. saveLowBrightness sets saveMode around a send. While the
 * flag is set, buildCommandArray emits one profile_set entry per member device and buildRequest
 * marks the request REQ_CONTROL_PROFILE. The flag is true only while sendCommand runs, so these
 * overrides see it only if the request is built within that call.
 */
package com.valtalin.control.core.device;

import android.app.Application;
import android.text.TextUtils;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ModeAction;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.DeviceGroup;
import com.valtalin.control.core.event.ModeHolder;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LampDevice extends DeviceGroup {

    public static final int MODE_LOW = 1;
    public static final int MODE_HIGH = 2;
    public static final int MODE_OFF = 0;
    /**
     * Initial profile until a report or a successful command sets one; setMode rejects it.
     */
    public static final int MODE_NONE = -1;
    public static final String PROFILE_CURRENT_KEY = "profile_current";
    /**
     * 灯光情景模式
     * <ul>
     * <li>{@value #MODE_OFF} 灯光关闭
     * <li>{@value #MODE_LOW} 灯光低亮
     * <li>{@value #MODE_HIGH} 灯光高亮
     * </ul>
     */
    int profile = MODE_NONE;

    protected LampDevice() {
    }

    public LampDevice(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    @Override
    protected JSONObject buildControlJson(String action, String target) throws JSONException {
        return super.buildControlJson(action, target);
    }

    private JSONObject buildRequest(ControlDevice profile) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("Date", System.currentTimeMillis());
        request.put("Sender", NetworkUtils.getMacAddress());
        request.put("HouseId", getHouseId());
        request.put("ProfileID", profile.getControlName());
        request.put("Type", "REQ_UDM_PROFILE");
        return request;
    }

    @Override
    protected JSONObject buildRequest(JSONArray list) throws JSONException {
        JSONObject request = super.buildRequest(list);
        if (saveMode) {
            request.put("Type", "REQ_CONTROL_PROFILE");
        }
        return request;
    }

    public void setMode(int mode) {
        // Only 0, 1 and 2 are accepted; for example MODE_NONE (-1) throws IllegalArgumentException
        // before anything is sent.
        if (mode == MODE_LOW || mode == MODE_HIGH || mode == MODE_OFF) {
            String request = new JsonPayload().put("profile_set", mode)
                    .toString();
            switch (mode) {
                case LampDevice.MODE_LOW:
                case LampDevice.MODE_HIGH:
                case LampDevice.MODE_OFF:
                    // The callback sets profile only on success, so getProfile keeps the old value
                    // until then.
                    sendCommand(request, new LampModeCommand(this, this, mode));
                    break;
                default:
                    break;
            }
        } else {
            throw new IllegalArgumentException("UnSupport Mode value " + mode);
        }
    }

    @Override
    public void onResult(String result) {
        // The parent handles the result first, then the same string is read again for
        // profile_current.
        super.onResult(result);
        if (!TextUtils.isEmpty(result)) {
            String json = String.format(Locale.getDefault(), "{%s}", result);
            try {
                JSONObject data = new JSONObject(json);
                if (data.has(PROFILE_CURRENT_KEY)) {
                    profile = data.getInt(PROFILE_CURRENT_KEY);
                }
                // A ModeHolder is posted for every result that parses, even without
                // profile_current.
                de.greenrobot.event.EventBus.getDefault().post(new ModeHolder(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean saveMode = false;

    @Override
    protected JSONArray buildCommandArray(String action) throws JSONException {
        JSONArray list = new JSONArray();
        // In save mode the action argument is ignored and each member's power becomes its
        // profile_set value; two members, one on and one off, give two entries with 1 and 0, each
        // addressed to that member's control name.
        if (saveMode) {
            JsonPayload controlJson = new JsonPayload();
            // Every member must be a BrightnessDevice, or the loop fails with ClassCastException.
            List<BrightnessDevice> dimables = (List<BrightnessDevice>) getDevices();
            for (BrightnessDevice dimable : dimables) {
                JSONObject each = buildControlJson(
                        controlJson.put("profile_set",
                                dimable.power ? 1 : 0).toString(),
                        dimable.getControlName());
                list.put(each);
            }
        } else if (saving) {
            list = null;
        } else {
            // Normal case: one entry carrying the action, addressed to the group's own control
            // name.
            JSONObject each = buildControlJson(action, getControlName());
            list.put(each);
        }
        return list;
    }

    private boolean saving = false;

    public void saveLowBrightness() {
        saveMode = true;
        // The null action is never read, because saveMode makes buildCommandArray build the
        // entries from member power states.
        sendCommand(null, new LampSaveCommand(this, this));
        saveMode = false;
    }

    @Override
    public ActionGroup createDetail() {
        ActionGroup ag = super.createDetail();
        Application context = BaseApplication.getInstance();
        ModeAction ma = new ModeAction(context);
        Map<String, Integer> maps = new HashMap<String, Integer>();
        // The map sends the same three values setMode accepts; a HashMap has no fixed iteration
        // order.
        maps.put("低亮", LampDevice.MODE_LOW);
        maps.put("高亮", LampDevice.MODE_HIGH);
        maps.put("关闭", LampDevice.MODE_OFF);
        ma.setOptions((HashMap) maps);
        ma.setLabel("灯光集控");
        ma.setCommand("profile_set");
        ag.addAction(ma);
        return ag;
    }

    public int getProfile() {
        return profile;
    }

}
