/*
 * Sends JSON commands to the device through the middleware's teleport client. Each call reads the
 * house id as the gateway id and builds base parameters from it with "ccu". It then wraps the
 * caller's request as a string body with queue false and hands the result to sendRequest with a
 * response handler. execute routes replies through BodyResponseHandler to an EmptyCallback, and
 * executeQuery routes them through QueryResponseHandler to a DeviceCallback. If no teleport client
 * exists, the request is only logged. A JSONException while building is only printed. In both
 * cases the callback hears nothing.
 */
package com.valtalin.dphone.callback;

import android.content.Context;
import android.util.Log;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ControlApplication;
import com.valtalin.dphone.handler.BodyResponseHandler;
import com.valtalin.dphone.handler.QueryResponseHandler;
import com.valtalin.dphone.util.ClientInfo;
import com.valtalin.dphone.util.RequestParams;
import com.valtalin.dphone.util.RequestWrapper;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlClient {
    public static final String TAG = ControlClient.class.getSimpleName();
    private static final boolean ENABLE_LOG = true; 
    
    /**
     * Created lazily on the first getInstance call; the instance keeps no per-request state.
     */
    private static ControlClient instance = null;
    
    public static ControlClient getInstance() {
        if (instance == null) {
            instance = new ControlClient();
        }
        return instance;
    }
    
    private MiddlewareService getMiddleware(Context ctx) {
        // The application context must be a ControlApplication, otherwise this cast throws
        // ClassCastException.
        ControlApplication application = (ControlApplication) ctx.getApplicationContext();
        return (MiddlewareService) application.createService(ServiceManager.middlewareService);
    }
    
    public void execute(Context ctx, EmptyCallback callback, JSONObject request) {
        final String gatewayId = ClientInfo.getClientId(ctx.getApplicationContext());
        try {
            JSONObject jsonRequest = RequestParams.buildBaseParams("ccu", gatewayId);
            // The request travels as text: its toString() becomes the "body" value, not a nested
            // JSON object.
            JSONObject _request = RequestWrapper.wrapQueuedBodyRequest(jsonRequest, false, request.toString());
            MiddlewareService middleware = getMiddleware(ctx);
            BaseLineTeleportClient teleport = middleware.getClient();
            if (teleport != null) {
            	teleport.sendRequest(_request, new BodyResponseHandler(callback));            	
            } else {
                if (ENABLE_LOG) 
                    Log.e(TAG, "exec:Teleport null,request executer fail.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    
    public void executeQuery(Context ctx, DeviceCallback callback, JSONObject request) {
        final String gatewayId = ClientInfo.getClientId(ctx.getApplicationContext());
        try {
            JSONObject jsonRequest = RequestParams.buildBaseParams("ccu", gatewayId);
            JSONObject _request = RequestWrapper.wrapQueuedBodyRequest(jsonRequest, false, request.toString());
            MiddlewareService middleware = getMiddleware(ctx);
            // Without middleware the query is dropped silently and the callback is never invoked.
            if (middleware == null) return;
            BaseLineTeleportClient teleport = middleware.getClient();
            Log.d(TAG, "request " + _request.toString());
            if (teleport != null) {
            	teleport.sendRequest(_request, new QueryResponseHandler(callback));            	
            } else {
                if (ENABLE_LOG) 
                    Log.e(TAG, "execQuery:Teleport null,request executer fail.");
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
