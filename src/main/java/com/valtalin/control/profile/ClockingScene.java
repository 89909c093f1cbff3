/*
 * Models a timed scene: repeat weekdays from RepeatDays, a time string, a list of device actions
 * and an on/off state. setStarted records the wanted state in started, which buildRequest sends as
 * the Action value, and ClockingSceneExecutor copies it into enabled only when the command
 * succeeds. onResult and the JSON constructor also set enabled from a profile's Action field.
 * saveState and restoreState keep the time and day indices in a ClockingSceneSnapshot.
 */
package com.valtalin.control.profile;

import android.util.Log;

import com.valtalin.control.core.device2.HouseController;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClockingScene extends ControlProfile {

    public static final int TYPE_CLOCKING = 2;
    private RepeatDays date;
    private String time;
    /**
     * Requested state for the next request; it can differ from enabled until the command succeeds.
     */
    private boolean started = false;
    /**
     * true means the scene is started, otherwise means not started.
     */
    boolean enabled;

    public ClockingScene() {
        super(TYPE_CLOCKING);
        setControlName(UUID.randomUUID().toString());
        date = new RepeatDays();
        time = null;
    }

    /**
     * UdmDate and UdmTime must be present or getString throws; without an Action entry enabled
     * stays false.
     */
    public ClockingScene(JSONObject prfoile, HouseController room) throws JSONException {
        super(prfoile, room);
        JSONObject udm = new JSONObject(prfoile.getString("Udm"));
        date = new RepeatDays(udm.getString("UdmDate"));
        time = udm.getString("UdmTime");
        if (prfoile.has("Action")) {
            enabled = "Start".equalsIgnoreCase(prfoile.getString("Action"));
        }
    }

    /**
     * @return the date
     */
    public RepeatDays getDate() {
        return date;
    }

    /**
     * @return the time
     */
    public String getTime() {
        return time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Action comes from started, not enabled, so the request carries the state set by the latest
     * setStarted call.
     */
    @Override
    protected JSONObject buildRequest(JSONArray commandIds) throws JSONException {
        JSONObject request = super.buildRequest(commandIds);
        request.put("Action", started ? "Start" : "Stop");
        return request;
    }

    /**
     * @param date
     *            the date to set
     */
    public void setDate(RepeatDays date) {
        this.date = date;
    }

    /**
     * The snapshot's name field holds the time, and days holds the comma-separated indices that
     * the RepeatDays constructor parses back.
     */
    @Override
    protected void restoreState(Object savedState) {
        if (savedState != null && savedState instanceof ClockingSceneSnapshot) {
            ClockingSceneSnapshot ss = (ClockingSceneSnapshot) savedState;
            this.time = ss.name;
            this.date = new RepeatDays(ss.days);
            super.restoreState(ss.getPayload());
        }
    }

    @Override
    public String getDisplayName() {
        return "定时情景模式";
    }

    /**
     * Updates only the fields present in the reply; Content replaces all actions and needs an
     * attached owner. An Action other than Start or Stop leaves enabled as it was, and a
     * JSONException is logged after any earlier fields were already changed.
     */
    @Override
    public void onResult(String result) {
        try {
            JSONObject profile = new JSONObject(result);
            JSONObject udm = new JSONObject(profile.getString("Udm"));

            if (udm.has("UdmDate")) {
                date = new RepeatDays(udm.getString("UdmDate"));
            }
            if (udm.has("UdmTime")) {
                time = udm.getString("UdmTime");
            }

            if (udm.has("UdmName")) {
                setSubName(udm.getString("UdmName"));
            }
            if (udm.has("Content")) {
                operates.clear();
                JSONArray operates = udm.getJSONArray("Content");
                for (int index = 0; index < operates.length(); index++) {
                    JSONObject operate = operates.getJSONObject(index);
                    parseOperate(operate, getOwner().getClient());
                }
            }

            if (profile.has("Action")) {
                String action = profile.getString("Action");
                if ("Start".equalsIgnoreCase(action)) {
                    enabled = true;
                } else if ("Stop".equalsIgnoreCase(action)) {
                    enabled = false;
                }
            }

            postDeviceEvent();
        } catch (JSONException ex) {
            Log.wtf(TAG, "parser command failured.", ex);
        }
    }

    /**
     * Throws when detached; otherwise stores the wanted state before sending so that buildRequest
     * reads it.
     */
    public void setStarted(boolean status) {
        if (getOwner() == null) {
            throw new IllegalStateException("device not attach to room");
        }
        this.started = status;
        sendCommand(null, new ClockingSceneExecutor(this, this, status));
    }

    /**
     * @param time
     *            the time to set
     */
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    protected Object saveState() {
        Object taskState = super.saveState();
        ClockingSceneSnapshot ss = new ClockingSceneSnapshot(this, taskState);
        ss.name = time;
        ss.days = date.getDayIndices();
        return ss;
    }

    /**
     * Writes UdmDate as day indices such as "1,3" and Action from enabled; a JSONException is
     * swallowed, returning whatever was put so far.
     */
    @Override
    public String toString() {
        JSONObject profile = new JSONObject();
        try {
            profile.put("ProfileID", getControlName());

            JSONObject udm = new JSONObject();
            udm.put("UdmName", getSubName());
            udm.put("UdmType", getDeviceType());
            udm.put("UdmDate", date.getDayIndices());
            udm.put("UdmTime", time);
            udm.put("Content", toJsonArray());

            profile.put("Udm", udm);
            profile.put("Action", enabled ? "Start" : "Stop");
        } catch (JSONException ex) {
        }
        return profile.toString();
    }

    /**
     * Flat form: UdmType as a string, with no ProfileID or Action.
     */
    @Override
    public JSONObject toJsonObject() {
        JSONObject profile = super.toJsonObject();
        try {
            profile.put("UdmTime", getTime());
            profile.put("UdmDate", getDate().getDayIndices());
            profile.put("UdmType", String.valueOf(getDeviceType()));
            profile.put("Content", toJsonArray());
            profile.put("UdmName", getSubName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profile;
    }
}
