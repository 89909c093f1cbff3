/*
 * Plain alias of BodyResponseHandler with identical reply handling.
 */
package com.valtalin.dphone.handler;

import com.valtalin.dphone.callback.Callback2;

public class ResponseHandler extends BodyResponseHandler {
    public ResponseHandler(Callback2 _callback) {
        super(_callback);
    }
}
