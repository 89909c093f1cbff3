/*
 * Models a scene that runs a stored list of device actions on demand. A scene is either created
 * blank, with a random UUID as its control name, or parsed from a profile JSON whose "Udm" entry
 * is itself a JSON string. execute sends the command through sendCommand with a
 * BatchSceneExecutor. onResult later rebuilds the name, icon and actions from the server reply and
 * recomputes power. saveState and restoreState wrap the parent's state in a BatchSceneSnapshot
 * that also carries the icon.
 */
package com.valtalin.control.profile;

import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.device.command.DeviceAction;
import com.valtalin.control.core.device.command.ValueAction;
import com.valtalin.control.core.device2.HouseController;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchScene extends ControlProfile {

    public static final int TYPE_BATCH = 1;

    private String icon = "";
    /**
     * Scenes made with the no-argument constructor keep this default; the JSON constructor and
     * onResult replace it with computePower's sum.
     */
    private double power = 2.0d;

    public BatchScene() {
        super(TYPE_BATCH);
        setControlName(UUID.randomUUID().toString());
    }

    public BatchScene(JSONObject prfoile, HouseController room) throws JSONException {
        super(prfoile, room);

        // The Udm value is read as a string and parsed again; a missing UdmIcon keeps the empty
        // default icon.
        JSONObject udm = new JSONObject(prfoile.getString("Udm"));
        if (udm.has("UdmIcon")) {
            icon = udm.getString("UdmIcon");
        }
        power = computePower();
    }

    /**
     * @return icon name of this device
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Requires the scene to be attached to a room, and throws before any command is sent
     * otherwise.
     */
    public void execute() {
        if (getOwner() == null) {
            throw new IllegalStateException("device not attach to room");
        }
        sendCommand(null, new BatchSceneExecutor(this, this));
    }

    /**
     * Adds getSeconds of each ValueAction in operates and ignores other action kinds; e.g.
     * ValueActions of 3 and 5 seconds give 8.0, and an empty list gives 0.
     */
    protected double computePower() {
        double power = 0d;
        if (operates.size() != 0) {
            for (DeviceAction operate : (List<DeviceAction>) operates) {
                if (operate instanceof ValueAction) {
                    ValueAction op = (ValueAction) operate;
                    power += op.getSeconds();
                }
            }
        }
        return power;
    }

    public float getPower() {
        return (float) power;
    }

    protected void setPower(float power) {
        this.power = power;

    }

    @Override
    protected void restoreState(Object savedState) {
        if (savedState != null && savedState instanceof BatchSceneSnapshot) {
            BatchSceneSnapshot ss = (BatchSceneSnapshot) savedState;
            icon = ss.icon;
            super.restoreState(ss.getPayload());
        }
    }

    /**
     * Applies a server reply after the parent's handling: UdmName and a non-empty UdmIcon
     * overwrite local values, and a Content array replaces every action. A JSONException is only
     * logged, so fields updated before the bad entry stay changed.
     */
    @Override
    public void onResult(String result) {
        super.onResult(result);
        try {
            JSONObject profile = new JSONObject(result);
            JSONObject udm = new JSONObject(profile.getString("Udm"));

            if (udm.has("UdmName")) {
                setSubName(udm.getString("UdmName"));
            }
            if (udm.has("UdmIcon")) {
                String newIcon = udm.getString("UdmIcon");
                if (!TextUtils.isEmpty(newIcon)) {
                    setIcon(newIcon);
                }
            }
            if (udm.has("Content")) {
                // This clears the operates field; the local array declared on the next line
                // shadows that name only from there on.
                operates.clear();
                JSONArray operates = udm.getJSONArray("Content");
                for (int index = 0; index < operates.length(); index++) {
                    JSONObject operate = operates.getJSONObject(index);
                    // If getOwner() returns null this throws NullPointerException, which the
                    // JSONException handler does not catch.
                    parseOperate(operate, getOwner().getClient());
                }
            }
            postDeviceEvent();

            // update the power consume value for current scene
            this.power = computePower();

        } catch (JSONException ex) {
            Log.d(TAG, "parser command failured.", ex);
        }
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Batch scenes end at Long.MIN_VALUE whatever the parent's clear leaves, so after
     * SceneManager.refresh they hold the lowest possible value until a saved order applies.
     */
    @Override
    public void clearTimestamp() {
        super.clearTimestamp();
        setTimestamp(Long.MIN_VALUE);
    }

    @Override
    protected Object saveState() {
        Object state = super.saveState();
        BatchSceneSnapshot ss = new BatchSceneSnapshot(this, state);
        ss.icon = icon;
        return ss;
    }

    /**
     * Builds the wire form: ProfileID at top level and a nested Udm object that starts from the
     * parent's toJsonObject and adds icon, name, actions and numeric type. A JSONException is
     * swallowed, returning whatever was put so far.
     */
    @Override
    public String toString() {
        JSONObject profile = new JSONObject();
        try {
            profile.put("ProfileID", getControlName());

            JSONObject udm = super.toJsonObject();
            udm.put("UdmIcon", icon);
            udm.put("UdmName", getSubName());
            udm.put("Content", toJsonArray());
            udm.put("UdmType", getDeviceType());

            profile.put("Udm", udm);
        } catch (JSONException ex) {
        }
        return profile.toString();
    }

    /**
     * Flat form without ProfileID; unlike toString, UdmType is written as a string.
     */
    @Override
    public JSONObject toJsonObject() {
        JSONObject profile = super.toJsonObject();
        try {
            profile.put("UdmIcon", getIcon());
            profile.put("UdmType", String.valueOf(getDeviceType()));
            profile.put("Content", toJsonArray());
            profile.put("UdmName", getSubName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profile;
    }

}
