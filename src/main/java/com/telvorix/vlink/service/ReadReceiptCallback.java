/*
 * Receives the server reply to marking messages as read and only logs it; nothing else is updated.
 */
package com.telvorix.vlink.service;

import android.util.Log;

import org.json.JSONObject;

import com.valtalin.application.ResponseCallback;

/**
 * 消息已读回调
 */
class ReadReceiptCallback implements ResponseCallback {

    final ChatMessageServiceImpl service;

    ReadReceiptCallback(ChatMessageServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onResponse(String target, JSONObject body, JSONObject result) {
        Log.d("ChatMessageService", "设置已读：" + result.toString());
    }
}
