/*
 * Turns power and pause requests into one operation_set command, where 1 opens, 2 closes and 0
 * pauses. setPower and pause both go through sendOperation, which attaches an OperationCallback
 * carrying the value it sent. isPowerOn and isPaused read the operation field and never the device
 * reply, since onResult posts an event without parsing. Open and shut times come from the load or
 * the setters and are only stored and returned.
 */
package com.valtalin.control.core.device;

import android.app.Application;

import com.telvorix.base.activity.BaseApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ModeAction;

public class TimedSwitch extends PowerStateDevice {
    protected final static String OPEN_TIME = "open_time";
    protected final static String SHUT_TIME = "shut_time";

    protected final static String OPERATION_SET = "operation_set";

    //相应的操作描述, 根据OPERATION_SET的值
    protected final static int OPERATION_OPEN = 0x01;
    protected final static int OPERATION_CLOSE = 0x02;
    protected final static int OPERATION_PAUSE = 0x00;

    /**
     * Stored as floats, although the constructor reads them from the load as longs.
     */
    private float openTime = 0x00;
    private float shutTime = 0x00;

    /**
     * Starts as paused until an OperationCallback confirms another operation.
     */
    protected int operation = OPERATION_PAUSE;

    protected TimedSwitch() {
    }

    public TimedSwitch(String name) {
        super(name);
    }

    public TimedSwitch(JSONObject load) throws JSONException {
        super(load);
        if (load.has(OPEN_TIME)) {
            // JSONObject.getLong drops any fraction, so 7.5 in the load is stored as 7.0; a
            // missing key leaves the time at 0.
            openTime = load.getLong(OPEN_TIME);
        }
        if (load.has(SHUT_TIME)) {
            shutTime = load.getLong(SHUT_TIME);
        }
    }

    public void setOpenTime(float time) {
        openTime = time;
    }

    public void setShutTime(float time) {
        shutTime = time;
    }

    protected void sendOperation(int value) {
        JsonPayload payload = new JsonPayload();
        payload.put(OPERATION_SET, value);
        // Each call gets its own callback, which holds the value sent so that reply can be matched
        // to this operation.
        this.sendCommand(payload.toString(), new OperationCallback(this, this, value));
    }

    @Override
    public void onResult(String result) {
        //此处不作解析
        this.postDeviceEvent();
    }

    @Override
    public ActionGroup createDetail() {

        ActionGroup group = super.createDetail();

        Application app = BaseApplication.getInstance();
        ModeAction action = new ModeAction(app);
        // HashMap does not keep the insertion order of these options.
        HashMap options = new HashMap();

        options.put("开启", OPERATION_OPEN);
        options.put("关闭", OPERATION_CLOSE);
        options.put("暂停", OPERATION_PAUSE);
        action.setOptions(options);
        action.setLabel("状态设置");
        // The action uses the same operation_set key that sendOperation writes, so picking 暂停
        // sends 0 just as pause() does.
        action.setCommand(OPERATION_SET);
        group.addAction(action);

        return group;

    }

    @Override
    public void setPower(boolean open) {
        // Power maps to operation 1 (open) or 2 (close); pause is a separate command.
        int status = open ? OPERATION_OPEN : OPERATION_CLOSE;
        // For example, setPower(true) sends operation_set 1 and setPower(false) sends 2.
        sendOperation(status);
    }

    @Override
    public boolean isPowerOn() {
        // Reflects only confirmed operations; paused counts as off.
        return operation == OPERATION_OPEN;
    }

    public boolean isPaused() {
        return operation == OPERATION_PAUSE;
    }

    public void pause() {
        sendOperation(OPERATION_PAUSE);
    }

    public float getOpenTime() {
        return openTime;
    }

    public float getShutTime() {
        return shutTime;
    }
}
