/*
 * Declares a filter and a receiver for binary payloads that the client pushes.
 */
package com.valtalin.application;

import org.json.JSONObject;

public interface BinaryPushListener {
    public boolean acceptsPush(JSONObject header);

    public void onBinaryReceived(JSONObject header, byte[] body);
}
