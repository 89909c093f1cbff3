/*
 * Logs the server's reply to an auto-reply setting request, then passes on to the waiting
 * NetCallbackService a ResultInfo fixed when the callback was built.
 */
package com.telvorix.vlink.service;

import android.util.Log;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

import org.json.JSONObject;

import com.valtalin.application.ResponseCallback;

/**
 * 自动回复回调设置回调
 */
class AutoReplyCallback implements ResponseCallback {

    final ChatMessageServiceImpl service;
    final NetCallbackService callback;
    final ResultInfo result;

    AutoReplyCallback(ChatMessageServiceImpl service, NetCallbackService callback, ResultInfo result) {
        this.service = service;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onResponse(String target, JSONObject body, JSONObject result) {
        // 不处理异常情况
        Log.d("ChatMessageService", "设置自动回复：" + result.toString());
        // The caller gets the stored result, never one built from the reply, so success and
        // failure look alike.
        callback.onNetResult(this.result);
    }
}
