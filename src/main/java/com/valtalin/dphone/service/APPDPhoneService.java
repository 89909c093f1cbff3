/*
 * Hosts the incoming-call dialogs outside any activity: onCreate registers a CallStateReceiver for
 * DPhoneService state broadcasts and a LoginOutReceiver for logout and exit broadcasts, and
 * onDestroy unregisters both and tears down any open dialog. The callDialog field is the state
 * shared with CallStateReceiver, which creates and clears it. The service cannot be bound, since
 * onBind returns null.
 */
package com.valtalin.dphone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.valtalin.dphone.dialog.BaseServiceDialog;
import com.valtalin.dphone.services.DPhoneService;

/**
 * 统一管理各种业务对话框的Service
 */

public class APPDPhoneService extends Service {

    /**
     * At most one security call dialog at a time; null means none is showing, which
     * CallStateReceiver checks before opening another.
     */
    BaseServiceDialog callDialog = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    private BroadcastReceiver callStateReceiver = new CallStateReceiver(this);
    private BroadcastReceiver loginOutReceiver = new LoginOutReceiver(this);


    @Override
    public void onCreate() {
        super.onCreate();

        /** Callin报文响应 */
        IntentFilter filter = new IntentFilter(DPhoneService.ACTION_DPHONE_STATE_CHANGED);
        registerReceiver(callStateReceiver, filter, RECEIVER_NOT_EXPORTED);

        /** 注销清除栈Dialog监听器 */
        IntentFilter filter2 = new IntentFilter("action_user_login_out");
        filter2.addAction("action_application_exit");
        registerReceiver(loginOutReceiver, filter2);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(callStateReceiver);
        unregisterReceiver(loginOutReceiver);

        if (callDialog != null) {
            callDialog.disconnectService();
            callDialog.dismiss();
            callDialog = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }


}
