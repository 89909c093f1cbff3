/*
 * Adds nothing to BodyResponseHandler; replies follow the same err/body routing.
 */
package com.valtalin.dphone.handler;

import com.valtalin.dphone.callback.Callback2;

public class CommandResponseHandler extends BodyResponseHandler {

    public CommandResponseHandler(Callback2 _callback) {
        super(_callback);
    }

}
