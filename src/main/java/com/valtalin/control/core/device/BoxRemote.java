/*
 * Sends set-top box remote keys as one-key payloads, each paired with a new BoxCommandCallback.
 * The direction and OK keys share sendPanelControl with a numeric code. Return, home and menu each
 * send their own key with value 1. Channel stepping is switched off by empty overrides.
 */
package com.valtalin.control.core.device;

import org.json.JSONException;
import org.json.JSONObject;

//机顶盒遥控器命令
public class BoxRemote extends TvRemoteDevice {

    public BoxRemote(JSONObject load) throws JSONException {
        super(load);
    }

    /**
     * Builds text such as "pannel_control:2" for pressDown through JsonPayload.toString, with the
     * key spelled exactly as written here.
     */
    private void sendPanelControl(int value) {
        JsonPayload payload = new JsonPayload();
        payload.put("pannel_control", value);
        this.sendCommand(payload.toString(), new BoxCommandCallback(this, this));
    }

    public void sendReturn() {
        // sendReturn sends "return:1"; sendHome and sendMenu have the same shape with their own
        // key.
        JsonPayload payload = new JsonPayload();
        payload.put("return", 1);
        this.sendCommand(payload.toString(), new BoxCommandCallback(this, this));
    }

    public void sendHome() {
        JsonPayload payload = new JsonPayload();
        payload.put("home", 1);
        this.sendCommand(payload.toString(), new BoxCommandCallback(this, this));
    }

    public void sendMenu() {
        JsonPayload payload = new JsonPayload();
        payload.put("menu", 1);
        this.sendCommand(payload.toString(), new BoxCommandCallback(this, this));
    }

    //pannel_control:      0 - OK/enter     1 -向上    2 -向下    3 -向左   4 -向右
    public void pressDown() {
        sendPanelControl(2);
    }

    public void pressRight() {
        sendPanelControl(4);
    }

    public void pressUp() {
        sendPanelControl(1);
    }

    public void pressLeft() {
        sendPanelControl(3);
    }

    public void pressOk() {
        sendPanelControl(0);
    }

    @Override
    public void changeInput() {
        super.changeInput();
    }

    @Override
    public void nextChannel() {
        //机顶盒不进行频道转换
        return;
    }

    @Override
    public void prevChannel() {
        //机顶盒不进行频道转换
        return;
    }
}
