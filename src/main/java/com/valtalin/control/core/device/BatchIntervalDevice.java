/*
 * Models a pseudo-device that puts a pause into a batch of commands instead of talking to
 * hardware. Its sendCommand starts a DelayedSendThread. That thread waits for the interval found
 * in the topic and then reports success to the callback. createDetail adds a value action under
 * the command key "interval", which is the key the thread reads. canBatch returns true so the
 * device can be placed in batches.
 */
package com.valtalin.control.core.device;

import android.app.Application;

import com.telvorix.base.activity.BaseApplication;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ValueAction;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

public class BatchIntervalDevice extends ControlDevice {
    private final static String BATCH_INTERVAL = "BATCH_INTERVAL";
    private final static String INTERVAL = "interval";

    public BatchIntervalDevice() {
        this.setControlName(BATCH_INTERVAL);
        this.setSubName("命令间隔");
    }

    @Override
    protected void sendCommand(String topic, ProfileCallback callback) {
        //生成线程等待
        DelayedSendThread thread = new DelayedSendThread(this, topic, callback);
        thread.start();
    }

    @Override
    public ActionGroup createDetail() {
        ActionGroup group = super.createDetail();

        Application app = BaseApplication.getInstance();
        ValueAction action = new ValueAction(app);
        action.setLabel("设置间隔");
        action.setCommand(INTERVAL);
        group.addAction(action);
        return group;
    }

    @Override
    public boolean canBatch() {
        return true;
    }
}
