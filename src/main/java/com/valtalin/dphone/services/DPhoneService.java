/*
 * Tracks the door-phone call state for the app: after login it subscribes the current house to
 * status pushes and runs a 30-second heartbeat query, and both push messages and query replies
 * funnel into updateCallState. That method records the remote state in callState, starts or stops
 * the voice stream, and broadcasts ACTION_DPHONE_STATE_CHANGED with the remote state, local state
 * and caller. localCallState is the separate record of what this device has done (dialing out,
 * accepted, hung up), set by the call actions and reset by the callback classes. A Wi-Fi lock is
 * held from onCreate until onDestroy.
 */
package com.valtalin.dphone.services;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.event.ReadingHolder;
import com.valtalin.dphone.callback.ControlClient;
import com.valtalin.dphone.callback.DeviceCallback;
import com.valtalin.dphone.callback.EmptyCallback;
import com.valtalin.dphone.util.RingtonePlayer;
import com.valtalin.dphone.util.MediaStreamer;
import com.valtalin.dphone.protocol.CallState;
import com.valtalin.dphone.protocol.PhoneMode;
import com.valtalin.dphone.protocol.Response;
import com.valtalin.dphone.request.RequestCache;
import com.valtalin.dphone.request.RequestType;
import com.valtalin.surveillance.utils.HouseUtils;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.teleport.TeleportClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Service的定位：
 *  1) 监听Broadcast, 以框架消息通知机制，作中转，快速响应
 *  2) 独立于界面(对话框）的逻辑
 */
@TargetApi(value = Build.VERSION_CODES.HONEYCOMB_MR1)
public class DPhoneService extends Service implements PhoneService {

    public static final String TAG = DPhoneService.class.getSimpleName();

    /**
     * Broadcast action for state changes; its extras carry CallState names as strings, and the
     * caller extra a PhoneMode name.
     */
    public static final String ACTION_DPHONE_STATE_CHANGED = "dphone_state_changed";
    public static final String EXTRA_REMOTE_STATE = "extra_remote_state";
    public static final String EXTRA_LOCAL_STATE = "extra_local_state";

    // 来电源 UNITMACHINE ， 保安
    public static final String EXTRA_CALLER = "extra_caller";

    public static final String EXTRA_NOTE = "extra_note";

    /**
     * This device's own side of the call: IDLE, CALLINGOUT after makeCall, INCALL after
     * acceptCall. Package-private so the callback classes can reset it.
     */
    CallState localCallState = CallState.IDLE;

    RingtonePlayer ringtonePlayer = null;
    private Handler.Callback handlerCallback = null;
    /**
     * Runs MSG_HEARTBEAT on the looper of the thread that ran onCreate; set to null in onDestroy,
     * which ServiceEventReceiver checks.
     */
    Handler handler = null;
    AudioManager audioManager = null;

    private BroadcastReceiver loginReceiver = new ServiceEventReceiver(this);
    private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);


    /**
     * Used both as the SubType sent in the subscription and as the SubType a push must carry to be
     * handled.
     */
    public static final String DPHONE_STATUS_TYPE = "dphone_status";


    private static final boolean DEBUG = true;

    static final int MSG_HEARTBEAT = 1;

    /**
     * 心跳间隔
     */
    static final int HEARTBEAT_INTERVAL_MS = 30 * 1000;


    private ControlClient requestSender = null;


    private List listeners = new ArrayList<CallStateListener>();

    /**
     * Remote state as last reported; null until the first report, so the first update of any
     * state, even IDLE, gets past the equality check and is broadcast.
     */
    CallState callState;

    final void updateCallState(CallState newCallState, CallState localCallState, PhoneMode phoneMode, final String code) {

        // Only a change of remote state acts; heartbeat replies repeating the same state return
        // here with no broadcast.
        if (newCallState == callState)
            return;

        callState = newCallState;

        switch (callState) {
            case INCALL:
                // Audio starts only when this device accepted; remote INCALL with local IDLE
                // streams nothing here.
                if (this.localCallState == CallState.INCALL)
                    startVoiceCall();
                break;
            case IDLE:
                // Remote IDLE ends audio and clears the local state, which makeCall requires
                // before dialing again.
                stopVoiceCall();
                this.localCallState = CallState.IDLE;
                break;
            default:
                break;
        }

        // 通知通话状态变更
        Intent intent = new Intent(ACTION_DPHONE_STATE_CHANGED);
        intent.putExtra(EXTRA_REMOTE_STATE, newCallState.toString());
        intent.putExtra(EXTRA_LOCAL_STATE, this.localCallState.toString());
        // Omitted when the caller is unknown; CallStateReceiver then reads null and opens the
        // temporary call-in activity.
        if (phoneMode != null) {
            intent.putExtra(EXTRA_CALLER, phoneMode.toString());
        }

        if (code != null) {
            intent.putExtra(EXTRA_NOTE, code);
        }
        sendBroadcast(intent);

        // TODO:检查各客户端是否还是以回调作为通知处理？

    }


    private MediaStreamer voiceCallManager;


    private WifiManager wifiManager;

    private WifiLock wifiLock;

    /**
     * 供接收器转交推送消息
     */
    static void deliverPushMessage(DPhoneService service, String data) {
        service.handlePushMessage(data);
    }

    /**
     * 收到推送消息
     *
     * @param data
     */
    private void handlePushMessage(final String data) {
        // Expects {"event":{"msg":{"SubType":"dphone_status","State":...}}} with optional Caller
        // and Note; each missing level logs and returns, and other SubTypes are ignored.
        if (TextUtils.isEmpty(data))
            return;

        try {
            JSONObject json = new JSONObject(data);

            if (json.has("event") == false) {
                Log.e(TAG, "event field miss.");
                return;
            }

            JSONObject event = json.getJSONObject("event");

            if (event.has("msg") == false) {
                Log.e(TAG, "msg field miss.");
                return;
            }

            JSONObject msg = event.getJSONObject("msg");

            if (msg.has("SubType") == false) {
                Log.e(TAG, "subtype miss");
                return;
            }

            if (DPHONE_STATUS_TYPE.equals(msg.getString("SubType"))) {
                Log.d(TAG, "" + data);

                String state = msg.getString("State");
                // A missing State raises JSONException and an unknown State or Caller name raises
                // IllegalArgumentException; both are caught below, so the message is dropped
                // without a state change.
                CallState newCallState = CallState.valueOf(state);
                String callerStr = msg.has("Caller") ? msg.getString("Caller") : null;
                PhoneMode caller = callerStr != null ? PhoneMode.valueOf(callerStr) : null;
                String code = msg.has("Note") ? msg.getString("Note") : null;
                Log.d("e", newCallState.toString() + " , note " + code);
                updateCallState(newCallState, localCallState, caller, code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * 订阅通话状态并启动心跳
     */
    final void startHeartbeat() {
        // Called from onCreate and on login success; needs an authenticated middleware and a
        // current house session, else it does nothing, and with no middleware at all the service
        // stops itself.
        ControlApplication application = (ControlApplication) getApplication();

        MiddlewareService middleware = (MiddlewareService) application.createService(ServiceManager.middlewareService);

        if (middleware == null) {
            stopSelf();
            return;
        } else {
            if (middleware.isAuthenticated()) {
                // 当前是否有小区
                HouseManageService houseManageService = (HouseManageService) application.createService(ServiceManager.houseManageService);

                if (houseManageService != null && houseManageService.getCurrentSession() != null) {
                    // 发送订阅消息
                    subscribeDphoneStatus();
                    // 获取通话状态
                    updateHeartbeat();
                }
            }
        }
    }

    private void updateHeartbeat() {
        ControlApplication application = (ControlApplication) getApplication();
        MiddlewareService middleware = (MiddlewareService) application.createService(ServiceManager.middlewareService);

        if (middleware.isAuthenticated()) {
            // Runs a query right away; HeartbeatHandlerCallback then schedules the next one, and
            // because it removes pending heartbeats first, repeated starts leave one pending.
            handler.sendEmptyMessage(MSG_HEARTBEAT);
        } else {
            handler.removeMessages(MSG_HEARTBEAT);
        }
    }

    /**
     * 向挂载的小区发送协议订阅消息.
     */
    private void subscribeDphoneStatus() {
        try {
            // Builds {"type":"CLIENT_PUBLISH","msg":{"SubType":"dphone_status","HouseId":...}} for
            // the current house.
            JSONObject request = new JSONObject();
            request.put("type", "CLIENT_PUBLISH");

            JSONObject msg = new JSONObject();
            msg.put("SubType", DPHONE_STATUS_TYPE);
            msg.put("HouseId", HouseUtils.getHouseId(this));
            request.put("msg", msg);

            ControlApplication app = (ControlApplication) getApplication();
            MiddlewareService service = (MiddlewareService) app.createService(ServiceManager.middlewareService);
            BaseLineTeleportClient client = service.getClient();
            // Sent only over a connected client; otherwise the subscription is skipped until
            // startHeartbeat runs again after the next login.
            if (client == null || client.getStatus() != TeleportClient.CONNECTED) {
                Log.e(TAG, "connection null. subscribe fail.");
                return;
            }
            Log.d("E", "subscribe . " + HouseUtils.getHouseId(this));
            client.sendSubscribe(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前挂载的主机地址.
     */
    private String getConnectedHost() {
        // Returns a host only for a direct CCU connection; otherwise null, which startVoiceCall
        // hands to the streamer as is.
        ControlApplication app = (ControlApplication) getApplication();
        MiddlewareService service = (MiddlewareService) app.createService(ServiceManager.middlewareService);
        BaseLineTeleportClient client = service.getClient();

        String host = null;
        if (client != null && client.getConnectionType() == TeleportClient.IS_CCU) {
            host = client.getConnectionHost();
            Log.d(TAG, "Connected Host " + host);
        } else {
            Log.d(TAG, "IDC Connected , voice call not support yet");
        }
        return host;
    }

    final void requestStateUpdate() {
        // Heartbeat path: the reply updates state through QueryStateCallback with no outer
        // callback.
        queryState(new QueryStateCallback(this, null));
    }

    private void acquireWifiLock() {
        // A second call while the lock is held does nothing, so only one lock exists.
        if (wifiLock != null && wifiLock.isHeld()) {
            Log.d(TAG, "WifiLock has acquired. ignore this operate");
            return;
        } else {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "DPhone_Lock");
            wifiLock.acquire();
        }
    }

    private void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) { //确保释放后置空对象
            wifiLock.release();
        }
        // Nulled even when not held, so the next acquire builds a new lock.
        wifiLock = null;
    }


    @Override
    public CallState getLocalCallState() {
        return localCallState;
    }


    @Override
    public void terminateCall(EmptyCallback callback) {

        // Sends the terminate command and marks the local side IDLE at once, without waiting for
        // the reply; the callback gets the raw result.
        JSONObject cmd = RequestCache.getRequest(RequestType.TERMINATE);

        requestSender = ControlClient.getInstance();
        requestSender.execute(getApplicationContext(), callback, cmd);

        localCallState = CallState.IDLE;
        updateCallState(callState, localCallState, null, null);
    }

    /**
     * 询问当前状态，并通知当前状态变更
     *
     * @param callback
     */
    @Override
    public void queryState(DeviceCallback callback) {
        JSONObject cmd = RequestCache.getRequest(RequestType.QUERY_STATE);
        requestSender = ControlClient.getInstance();
        // The caller's callback is wrapped so a reply updates the service state before reaching
        // the caller.
        requestSender.executeQuery(getApplicationContext(), new QueryStateCallback(this, callback), cmd);
    }

    @Override
    public void addListener(CallStateListener listener) {

        // Duplicates, judged by equals, are not added.
        if (listeners.contains(listener) == false)
            listeners.add(listener);
    }

    @Override
    public CallState getCallState() {
        return callState;
    }

    @Override
    public void acceptCall(EmptyCallback callback) {

        // Accepting is only sent while the remote side rings; otherwise it returns without calling
        // the callback.
        if (callState != CallState.CALLING) {
            Log.e(TAG, "State exception, only in CALLING state");
            return;
        }


        JSONObject cmd = RequestCache.getRequest(RequestType.ACCEPT_CALL);
        requestSender = ControlClient.getInstance();
        // CallResultCallback reverts localCallState to IDLE if the reply has an error, undoing the
        // INCALL set just below.
        requestSender.execute(getApplicationContext(), new CallResultCallback(this, callback), cmd);

        // TODO:是否应该等服务器处理结果后，再改状态？
        localCallState = CallState.INCALL;
    }

    @Override
    public void removeListener(CallStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void startVoiceCall() {
        // Host is null unless connected directly to a CCU.
        String host = getConnectedHost();
        // TODO;这还要再进一步重构
        voiceCallManager.start(host);
    }

    /**
     * @param callback
     */
    @Override
    public void openDoor(EmptyCallback callback) {
        // 必须是接听状态下
        if (callState != CallState.INCALL) {
            Log.e(TAG, "State exception, only in INCALL state");
            return;
        }

        // Sent only while remote is INCALL; the local side turns IDLE right after sending, and
        // audio stops once the remote later reports IDLE.
        JSONObject cmd = RequestCache.getRequest(RequestType.OPENDOOR);
        requestSender = ControlClient.getInstance();
        requestSender.execute(getApplicationContext(), callback, cmd);
        // 开门之后就挂断
        localCallState = CallState.IDLE;
    }

    @Override
    public void stopVoiceCall() {
        if (voiceCallManager.isStarted()) {
            voiceCallManager.stop();
        }
    }

    /**
     * 只有当远程IDLE，才能make
     */
    @Override
    public void makeCall(EmptyCallback callback) {

        // Remote must be IDLE; a busy line, or no report yet (callState null), answers the
        // callback at once with ERROR_RESPONSE.
        if (callState != CallState.IDLE) {
            Log.e(TAG, "Busy Now. nothing to do.");
            if (callback != null) {
                callback.onSuccess(Response.ERROR_RESPONSE);
            }
            return;
        }

        // When the local side is already CALLINGOUT or INCALL nothing is sent and the callback is
        // never called; e.g. a second makeCall before the remote changes is dropped.
        if (localCallState == CallState.IDLE) {
            JSONObject cmd = RequestCache.getRequest(RequestType.CALL_MANAGE);
            requestSender = ControlClient.getInstance();
            requestSender.execute(getApplicationContext(), callback, cmd);

            localCallState = CallState.CALLINGOUT;
        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder wrapping this service.
        return new DPhoneBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The handler is built before startHeartbeat, which posts MSG_HEARTBEAT to it.
        handlerCallback = new HeartbeatHandlerCallback(this);
        handler = new Handler(handlerCallback);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        /**
         * 注册订阅
         */
        IntentFilter filter = new IntentFilter("action_on_login_success");
        filter.addAction("action_new_push_received");
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(loginReceiver, filter, RECEIVER_NOT_EXPORTED);

        /**
         * 注销及退出监听器
         */
        IntentFilter filter2 = new IntentFilter("action_user_login_out");
        filter2.addAction("action_application_exit");
        registerReceiver(logoutReceiver, filter2);

        // 默认铃声
        ringtonePlayer = RingtonePlayer.create(this);

        // May call stopSelf when the middleware service is unavailable.
        startHeartbeat();


        voiceCallManager = new MediaStreamer();

        //initialized wifi manager
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        // 获取WIFI锁
        acquireWifiLock();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        listeners.clear();

        unregisterReceiver(loginReceiver);
        unregisterReceiver(logoutReceiver);

        /**
         * 必须干掉音频链接
         */
        if (voiceCallManager.isStarted()) {
            voiceCallManager.stop();
        }

        if (handler != null) {
            // Pending heartbeats are dropped and the handler nulled, so receivers that check it
            // stop touching it.
            handler.removeMessages(MSG_HEARTBEAT);
            handler = null;
        }

        // 释放 WIFI 锁
        releaseWifiLock();


        /**
         * 铃声置空
         */
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
            ringtonePlayer = null;
        }

        if (DEBUG)
            Log.d(TAG, "onDestroy");
    }

    public void onEvent(ReadingHolder showActivity) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted by the system if killed.
        return START_NOT_STICKY;
    }
}
