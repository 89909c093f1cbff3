/*
 * Controls an opening device by sending door_open with the value 1 each time openDoor is called,
 * without keeping any state for the result. An Interval value from the JSON is stored and exposed
 * through getInterval. createDetail adds one action bound to the door_open command.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ColorAction;
import com.valtalin.control.core.device2.ControlDevice;
import com.telvorix.base.activity.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启闭控制
 */
public class DoorOpenDevice extends ControlDevice {
    private static final String DOOR_OPEN_KEY = "door_open";
    /**
     * Zero unless the JSON has Interval or setInterval is called; within this class, only the
     * getter reads it.
     */
    private long interval;

    protected DoorOpenDevice() {
        super();
    }

    public DoorOpenDevice(String json) {
        super(json);
    }

    public DoorOpenDevice(JSONObject json) throws JSONException {
        super(json);
        if (json.has("Interval")) {
            interval = json.getLong("Interval");
        }
    }

    public void setInterval(long time){
        interval = time;
    }

    public void openDoor(){
        // This class sends no value other than 1, and DoorOpenCallback records nothing on success.
        JsonPayload payload = (JsonPayload) new JsonPayload().put("door_open", 1);
        sendCommand(payload.toString(), new DoorOpenCallback(this, this));
    }

    @Override
    public void onResult(String result) {
        super.onResult(result);
    }

    @Override
    public ActionGroup createDetail() {
        ActionGroup itemActions = super.createDetail();

        ColorAction action = new ColorAction(BaseApplication.getInstance());
        action.setCommand(DOOR_OPEN_KEY);
        action.setLabel("状态设置");
        itemActions.addAction(action);

        return itemActions;
    }

    public long getInterval() {
        return interval;
    }
}
