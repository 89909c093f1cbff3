/*
 * Connects the app to the teleport base client and turns its callbacks into in-package broadcasts
 * and listener calls. The constructor sets process-wide TeleportConfig values and applies them
 * before any send. Each send method wraps the caller's ResponseCallback in a ResponseProxy and
 * returns what the base call returns. Most incoming events take one of three paths: login, close,
 * push, request and file events are broadcast with IntentActions keys; file progress, load and
 * errors go to registered MediaTimeListeners; binary payloads go to BinaryPushListeners. Each
 * listener collection is guarded by its own lock object.
 */
package com.valtalin.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valtalin.params.ConnectionParams;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.UserService;
import com.bratelio.teleport.TeleportClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLineTeleportClient extends TeleportClient {

    public static final String TAG = "BaseLineTeleportClient";

    private static final boolean DEBUG = true;
    private Context context = null;
    private SubscribeResponseProxy subscribeHandler = null;
    /**
     * Guarded by pushLock. addPushListener keeps it free of duplicates, and it keeps insertion
     * order, which is the order onByteArray delivers in.
     */
    private List pushListeners = new ArrayList();
    /**
     * Guarded by mediaLock. As a HashSet it drops duplicates by equals and hashCode, and its
     * iteration order, which the media callbacks follow, is unspecified.
     */
    private Set mediaListeners = new HashSet();
    private Object pushLock = new Object();
    private Object mediaLock = new Object();
    private ConnectionParams params = null;
    /**
     * One Intent reused by every onPush call; each call overwrites its data and id extras before
     * broadcasting it.
     */
    private Intent pushIntent = new Intent(IntentActions.ACTION_NEW_PUSH_RECEIVED);

    public BaseLineTeleportClient(ConnectionParams params) {
        super(params.getTo(), params.getLocalPassword(),
                params.getRemotePassword(), params.getSecretKey());
        this.params = params;
        context = this.params.getContext();
        Log.e("path", context.getCacheDir().toString());
        // TeleportConfig fields are static, so these values apply to the whole process and each
        // new client overwrites them.
        TeleportConfig.cacheDir = context.getCacheDir().toString();
        //TODO:修改服务地址
        TeleportConfig.serverHost = "conn.server.example";
        // Runs after the static values above are set, so it passes these values on to the base
        // client's impl.
        TeleportConfig.applyTo(impl);
        // A single SubscribeResponseProxy is shared by every sendSubscribe call on this client.
        subscribeHandler = new SubscribeResponseProxy(this, context);
        Log.i("BaseLineTeleportClient", " BaseLineTeleportClient = ");

    }

    /**
     * Sends a JSON payload through the inherited sendFile, wrapping the callback so the response
     * reaches it through ResponseProxy. An IOException from sendFile propagates to the caller.
     */
    public String sendRequest(String dest, JSONObject json, String busiType, ResponseCallback callback) throws IOException {
        ResponseProxy rp = new ResponseProxy(this, callback);
        Log.d("xee", callback + "");
        return this.sendFile(dest, json, busiType, rp);
    }

    /**
     * Calls super.sendFile with the raw bytes and a name; unlike the overload above, it declares
     * no IOException.
     */
    public String sendBinaryRequest(byte[] content, String name,
                                    JSONObject json, String busiType, ResponseCallback callback) {

        ResponseProxy rp = new ResponseProxy(this, callback);
        Log.d("xee", callback + "");
        return super.sendFile(content, name, json, busiType, rp);

    }

    public String sendFind(JSONObject json, ResponseCallback callback) {
        ResponseProxy rp = new ResponseProxy(this, callback);
        return find(json, rp);
    }

    /**
     * Subscription replies go to the shared subscribeHandler, so this method takes no callback of
     * its own.
     */
    public String sendSubscribe(JSONObject json) {
        return subscribe(json, subscribeHandler);
    }

    public String sendRequest(JSONObject json, ResponseCallback callback) {
        ResponseProxy rp = new ResponseProxy(this, callback);
        Log.d("xee", callback + "");
        Log.d("xee", json + "");
        return request(json, rp);
    }

    public void addPushListener(BinaryPushListener listener) {
        synchronized (pushLock) {
            // Adds only when no equal listener is present, so a listener registered twice still
            // receives each payload once.
            if (!pushListeners.contains(listener))
                pushListeners.add(listener);
        }
    }

    public void removePushListener(BinaryPushListener listener) {
        synchronized (pushLock) {
            // Removes one occurrence under the same lock, then logs the listeners that remain.
            pushListeners.remove(listener);
            for (Object obj : pushListeners) {
                Log.d("d", obj + "");
            }
        }
    }

    public void addMediaListener(MediaTimeListener listener) {
        // Null is ignored, so this method never puts null into mediaListeners.
        if (listener != null) {
            synchronized (mediaLock) {
                mediaListeners.add(listener);
            }
        }
    }

    public void removeMediaListener(MediaTimeListener listener) {
        if (mediaListeners != null) {
            synchronized (mediaLock) {
                mediaListeners.remove(listener);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Broadcasts the success restricted to this app's package with setPackage, then fetches
        // the user service from the ServiceManagerHolder singleton and calls forceDisconnect.
        Intent i = new Intent(IntentActions.ACTION_ON_LOGIN_SUCCESS);
        i.setPackage(context.getPackageName());
        context.sendBroadcast(i);

        UserService userService = (UserService) ServiceManagerHolder
                .getInstance().getServiceManager()
                .getService(ServiceManager.userService);
        System.out.println("登录中间件成功,发送T人请求");

        //登录中间件成功，发送T人请求
        userService.forceDisconnect();

    }

    @Override
    public void onLoginFailure(String warning) {
        Intent i = new Intent(IntentActions.ACTION_ON_LOGIN_FAILURE);
        i.setPackage(context.getPackageName());
        // The failure text goes under EXTRA_CLOSE_REASON, the same key onClose uses for its
        // reason, so receivers read both with one key.
        i.putExtra(IntentActions.EXTRA_CLOSE_REASON, warning.toString());
        context.sendBroadcast(i);
        Log.i("BaseLineTeleportClient", " onLoginFailure = "
                + warning);
    }

    @Override
    public JSONObject onFile(JSONObject req) {
        Intent i = new Intent(IntentActions.ACTION_ON_FILE_RECEIVED);
        i.setPackage(context.getPackageName());
        i.putExtra(IntentActions.EXTRA_FILE_DATA, req.toString());
        // Sent as an ordered broadcast, so receivers in this package run one at a time by
        // priority. The accepting media listeners are then told through onLoad, and req is
        // returned unchanged.
        context.sendOrderedBroadcast(i, null);
        Log.i("BaseLineTeleportClient", " onFile = " + req);
        synchronized (mediaLock) {
            for (Object obj : mediaListeners) {
                MediaTimeListener listener = (MediaTimeListener) obj;
                if (listener != null && listener.accepts(req)) {
                    Log.i("onAction", "load - video -time");
                    listener.onLoad(req);
                }
            }
            return req;
        }
    }

    @Override
    public void onClose(String reason) {
        Log.i("BaseLineTeleportClient", " onClose .... " + reason);
        Intent i = new Intent(IntentActions.ACTION_ON_CONNECTION_CLOSE);
        i.setPackage(context.getPackageName());
        i.putExtra(IntentActions.EXTRA_CLOSE_REASON, reason.toString());
        context.sendBroadcast(i);

        // The Throwable passed here records the stack trace of whatever triggered the close.
        Log.i("BaseLineTeleportClient", " onClose " + reason, new Throwable());
    }

    /**
     * The whole event JSON is forwarded here, while onPush forwards only its "msg" string.
     */
    @Override
    public void onRequest(String id, JSONObject json) {
        Intent i = new Intent(IntentActions.ACTION_NEW_PUSH_RECEIVED);
        i.setPackage(context.getPackageName());
        i.putExtra(IntentActions.EXTRA_PUSH_DATA, json.toString());
        i.putExtra(IntentActions.EXTRA_ID, id);
        context.sendBroadcast(i);
    }

    @Override
    public void onPush(String id, JSONObject json) {
        // Only events that carry a msg key are broadcast. A JSONException is printed and the
        // broadcast is skipped.
        if (json.has("msg")) {
            try {
                Log.i("BaseLineTeleportClient", " onPush = " + id + json);
                pushIntent.putExtra(IntentActions.EXTRA_PUSH_DATA, json.getString("msg"));
                pushIntent.putExtra(IntentActions.EXTRA_ID, id);
                pushIntent.setPackage(context.getPackageName());
                context.sendBroadcast(pushIntent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFileTransmitStatusUpdated(JSONObject req, double percentage, double speed) {
        // Forwards transfer progress to each media listener whose accepts(req) is true. mediaLock
        // is held, so adds and removes on other threads wait until the loop ends.
        synchronized (mediaLock) {
            for (Object obj : mediaListeners) {
                MediaTimeListener listener = (MediaTimeListener) obj;
                if (listener != null && listener.accepts(req)) {
                    Log.i("onAction", "load - video -time");
                    listener.onTimeUpdate(req, percentage, speed);
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // Exceptions are only printed; nothing is broadcast or forwarded, and a null exception is
        // ignored.
        if (e != null) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFileError(JSONObject req, String message) {
        // req.toString() is called before the listeners run, so req must be non-null.
        Log.d("BaseLineTeleportClient", "onFileError:" + req.toString() + " , string " + message);
        synchronized (mediaLock) {
            for (Object obj : mediaListeners) {
                MediaTimeListener listener = (MediaTimeListener) obj;
                if (listener != null && listener.accepts(req)) {
                    listener.onError(req, message);
                }
            }
        }
    }

    @Override
    public void onByteArray(JSONObject req, byte[] body) {
        // Binary payloads go only to push listeners whose acceptsPush(req) is true, in
        // registration order. Listener code runs while pushLock is held, so adds and removes from
        // other threads wait until it returns.
        synchronized (pushLock) {
            for (Object obj : pushListeners) {
                BinaryPushListener listener = (BinaryPushListener) obj;
                if (listener.acceptsPush(req)) {
                    listener.onBinaryReceived(req, body);
                }
            }
        }
    }

}
