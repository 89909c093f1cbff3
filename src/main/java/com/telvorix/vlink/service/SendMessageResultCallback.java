/*
 * Handles the reply to a sent message in an envelope form, where a top-level "msg" of "ok" wraps a
 * "resp" object whose own "msg" is a JSON string. A nested Rescode of 10000 with message_id,
 * sent_date and media_url marks both the message and its display copy as state 5 with those
 * values, while other nested failures mark state 4. Both objects then go to
 * ChatMessageServiceImpl.saveAndNotifyFor.
 */
package com.telvorix.vlink.service;

import android.util.Log;

import com.telvorix.vlink.bean.ChatMessage;
import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.application.ResponseCallback;

/**
 * 发送消息回调函数
 */
class SendMessageResultCallback implements ResponseCallback {

    final ChatMessageServiceImpl service;
    final ChatMessage message;
    final TempDetailsMessageBean sendState;
    final UserBean user;

    SendMessageResultCallback(ChatMessageServiceImpl service, ChatMessage message, TempDetailsMessageBean sendState, UserBean user) {
        this.service = service;
        this.message = message;
        this.sendState = sendState;
        this.user = user;
    }

    @Override
    public void onResponse(String target, JSONObject body, JSONObject result) {
        Log.d("ChatMessageService", body.toString());
        Log.d("ChatMessageService", result.toString());
        try {
            // Only "err" or a nested failure sets state 4; a top-level msg other than "ok", a resp
            // without msg, or a JSONException leaves both states as they were, though they are
            // still saved.
            if (result.has("err")) {
                message.setMsgState(4);
                sendState.setMsgState(4);
            } else if (result.has("msg") && "ok".equalsIgnoreCase(result.getString("msg"))) {
                JSONObject resp = result.getJSONObject("resp");
                if (resp.has("msg")) {
                    // resp.msg is a string holding JSON, and Data inside it is another string, so
                    // each is parsed separately.
                    JSONObject msg = new JSONObject(resp.getString("msg"));
                    if (msg.has("Rescode") && msg.getInt("Rescode") == 10000) {
                        if (msg.has("Data")) {
                            JSONObject data = new JSONObject(msg.getString("Data"));
                            if (data.has("message_id") && data.has("sent_date") && data.has("media_url")) {
                                message.setMsgId(data.getInt("message_id"));
                                message.setMsgTime(data.getLong("sent_date"));
                                message.setUrl(data.getString("media_url"));
                                message.setMsgState(5);
                                // Unlike SendMessageCallback, no page is set here.
                                sendState.setMsgState(5);
                                sendState.setMsgId((long) message.getMsgId());
                                sendState.setMsgTime(message.getMsgTime());
                                sendState.setMsgUrl(message.getUrl());
                            } else {
                                message.setMsgState(4);
                                sendState.setMsgState(4);
                            }
                        } else {
                            message.setMsgState(4);
                            sendState.setMsgState(4);
                        }
                    } else {
                        message.setMsgState(4);
                        sendState.setMsgState(4);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChatMessageServiceImpl.saveAndNotifyFor(service, sendState, message, user);
    }
}
