/*
 * Receives either a parsed API reply or the error and raw body of a failed request.
 */
package com.valtalin.control.core;

import com.valtalin.control.core.device2.ApiResponse;

public interface ResultCallback {

    void onResponse(ApiResponse response);

    void onFailure(Throwable error, String content);
}
