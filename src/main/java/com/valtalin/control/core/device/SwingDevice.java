/*
 * Adds air-flow direction control to an air conditioner. setSwing records the request in
 * targetSwing and sends swing_set, and SwingCallback later commits it or rolls it back. Reports
 * carrying swing_current overwrite both fields before the whole report goes to the superclass.
 */
package com.valtalin.control.core.device;

import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ModeAction;
import com.telvorix.base.activity.BaseApplication;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SwingDevice extends AirConditionDevice {
    protected static final String SWING_SET_KEY = "swing_set";
    protected static final String SWING_CURRENT_KEY = "swing_current";
    /**
     * currentSwing is the last confirmed direction and targetSwing the requested one; both start
     * at 0.
     */
    int currentSwing = 0;
    int targetSwing = currentSwing;

    public SwingDevice(JSONObject json) throws JSONException {
        super(json);
    }

    public void setSwing(int swing) {
        // Set before sending, so getSwing returns the requested value while the command is
        // pending.
        targetSwing = swing;

        JsonPayload payload = new JsonPayload();
        payload.put(SWING_SET_KEY, targetSwing);
        sendCommand(payload.toString(), new SwingCallback(this, this));
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                // A substring check skips JSON parsing for reports that carry no swing key.
                if (result.contains(SWING_CURRENT_KEY)) {
                    String json = String.format(Locale.getDefault(), "{%s}", result);
                    JSONObject scene = new JSONObject(json);

                    if (scene.has(SWING_CURRENT_KEY)) {
                        int current = scene.getInt(SWING_CURRENT_KEY);
                        // A device report replaces any pending request as well as the confirmed
                        // value.
                        currentSwing = targetSwing = current;
                    }
                }
            } catch (JSONException e) {
                Log.w(TAG, "refresh failured. " + result, e);
            }

            // Runs for every non-empty result, including one that failed to parse here.
            super.onResult(result);
        }
    }

    @Override
    public ActionGroup createDetail() {
        ActionGroup itemActions = super.createDetail();

        ModeAction action = new ModeAction(BaseApplication.getInstance());
        action.setLabel("风向设置");
        action.setCommand(SWING_SET_KEY);
        action.setStatus(SWING_CURRENT_KEY);
        // A HashMap does not keep insertion order, so the map itself does not preserve the 0 to 3
        // listing order.
        HashMap<String, Integer> options = new HashMap<>();
        options.put("关闭", 0);
        options.put("左右摆风", 1);
        options.put("上下摆风", 2);
        options.put("全风向", 3);
        action.setOptions(options);
        itemActions.addAction(action);
        return itemActions;
    }

    @Deprecated
    public float getValue(){
        return 0;
    }

    public int getSwing() {
        return targetSwing;
    }
}
