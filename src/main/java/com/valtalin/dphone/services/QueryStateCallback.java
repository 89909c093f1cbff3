/*
 * Handles state-query replies for DPhoneService: an OK reply feeds the reported state and caller
 * into updateCallState, an error marks the remote state BUSY, and every outcome is also passed to
 * the wrapped callback when one exists.
 */
package com.valtalin.dphone.services;

import android.util.Log;

import com.valtalin.dphone.callback.DeviceCallback;
import com.valtalin.dphone.protocol.CallState;
import com.valtalin.dphone.protocol.ModeSelection;
import com.valtalin.dphone.protocol.PhoneMode;
import com.valtalin.dphone.protocol.StateResponse;

import org.json.JSONObject;

class QueryStateCallback extends DeviceCallback
{
    final DPhoneService service;

    public QueryStateCallback(DPhoneService service, DeviceCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    private DeviceCallback callback;

    @Override
    public void onSuccess(StateResponse response)
    {
        Log.d(DPhoneService.TAG, "onEndPointResponse: " + response);
        // A null or non-OK reply leaves the state unchanged but is still forwarded.
        if (response != null && response.getResponse().isOk())
        {

            ModeSelection selection = response.getState().getCaller();
            // No caller selection in the reply means a null mode, so no caller extra is broadcast.
            PhoneMode mode = (selection != null ? selection.getMode() : null);
            service.updateCallState(response.getState().getState(), service.localCallState, mode, null);
        }

        if (this.callback != null)
        {
            this.callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(Exception ex)
    {
        Log.d(DPhoneService.TAG, "onExceptionAppear", ex);
        if (this.callback != null)
        {
            this.callback.onFailure(ex);
        }
    }

    @Override
    public void onResult(Object o)
    {
        // Casts the generic result; a non-StateResponse throws ClassCastException.
        onSuccess((StateResponse) o);
    }

    @Override
    public void onError(String errMsg, JSONObject request, JSONObject response)
    {
        Log.d(DPhoneService.TAG, "onTeleportResponse: " + response);
        if (this.callback != null)
        {
            this.callback.onError(errMsg, request, response);
        }
        // The caller is told first, then BUSY is broadcast; BUSY neither starts nor stops audio,
        // and CallStateReceiver's default branch dismisses any open dialog.
        service.updateCallState(CallState.BUSY, service.localCallState, null, null);
    }
}
