/*
 * Like ResultCallback, plus onResult to report whether anything changed; it does not extend
 * ResultCallback.
 */
package com.valtalin.control.core;

import com.valtalin.control.core.device2.ApiResponse;

public interface SettingsCallback {
    void onResponse(ApiResponse response);

    void onFailure(Throwable error, String content);

    void onResult(boolean changed);
}
