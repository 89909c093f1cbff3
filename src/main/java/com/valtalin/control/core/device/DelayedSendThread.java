/*
 * Fakes a command round trip for BatchIntervalDevice. The constructor reads the interval from the
 * topic text. run sleeps that long and then hands the callback a synthesized response whose body
 * reports Success 1, so the callback's normal response handling runs.
 */
package com.valtalin.control.core.device;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.control.core.device2.ProfileCallback;

final class DelayedSendThread extends Thread {
    final BatchIntervalDevice device;
    private ProfileCallback callback;
    private long delay;

    public DelayedSendThread(BatchIntervalDevice device, String topic, ProfileCallback callback) {
        this.device = device;
        this.callback = callback;
        try {
            // The topic is key:value text as JsonPayload writes it, so braces make it parseable.
            // For example "interval:5000" gives delay 5000 / 1000 = 5, which Thread.sleep takes as
            // milliseconds.
            String json = String.format("{%s}", topic);
            JSONObject object = new JSONObject(json);
            delay = object.getLong("interval");
            delay /= 1000;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        super.run();
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
        }
        if (callback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("body", new JSONObject().put("Success", 1).toString());
            } catch (JSONException e) {
            }
            // A random UUID serves as the request id, and the request JSON is empty because no
            // request was made.
            callback.onResponse(UUID.randomUUID().toString(), new JSONObject(), object);
        }
    }
}
