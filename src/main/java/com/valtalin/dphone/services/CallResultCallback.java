package com.valtalin.dphone.services;

import android.util.Log;

import com.valtalin.dphone.callback.EmptyCallback;
import com.valtalin.dphone.protocol.CallState;
import com.valtalin.dphone.protocol.Response;

import org.json.JSONObject;

/**
 * Wraps the caller's callback for an accept-call request: an error response rolls
 * DPhoneService.localCallState back to IDLE, undoing the INCALL that acceptCall set before any
 * reply, and every outcome is then passed to the wrapped callback when one was given.
 */
class CallResultCallback extends EmptyCallback
{
    final DPhoneService service;

    public CallResultCallback(DPhoneService service, EmptyCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    private EmptyCallback callback;

    @Override
    public void onSuccess(Response response)
    {
        if (response.hasError())
        {
            service.localCallState = CallState.IDLE;
            Log.d(DPhoneService.TAG, "has Error");
        }
        if (this.callback != null)
        {
            this.callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(Exception ex)
    {
        if (this.callback != null)
        {
            this.callback.onFailure(ex);
        }
    }


    @Override
    public void onResult(Object o)
    {
        // Casts the generic result to Response; any other type throws ClassCastException.
        onSuccess((Response) o);
    }

    @Override
    public void onError(String errMsg, JSONObject request, JSONObject response)
    {
        // Errors are forwarded without resetting localCallState, unlike an error Response.
        if (this.callback != null)
        {
            this.callback.onError(errMsg, request, response);
        }
    }
}
