/*
 * Handles the server reply to a sent chat message and settles its state. The stored message and
 * its display copy both become state 5, with the server id, time, media URL and a computed page,
 * when the reply holds a nested success; they become state 4 when it reports an error or lacks the
 * expected fields. Either way the pair is then handed to ChatMessageServiceImpl.saveAndNotifyFor
 * with the chat partner.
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
 * 发送消息二次回调
 */
class SendMessageCallback implements ResponseCallback {

    final ChatMessageServiceImpl service;
    final ChatMessage message;
    final TempDetailsMessageBean sendState;
    final UserBean user;

    SendMessageCallback(ChatMessageServiceImpl service, ChatMessage message, TempDetailsMessageBean sendState, UserBean user) {
        this.service = service;
        this.message = message;
        this.sendState = sendState;
        this.user = user;
    }

    @Override
    public void onResponse(String target, JSONObject body, JSONObject result) {
        Log.d("ChatMessageService", body.toString());
        Log.d("ChatMessageService", result.toString());
        // A reply with neither "err" nor "msg", or one that throws JSONException while parsing,
        // leaves both states untouched but is still saved and notified below.
        if (result.has("err")) {
            message.setMsgState(4);
            sendState.setMsgState(4);
        } else if (result.has("msg")) {
            try {
                JSONObject msg = result.getJSONObject("msg");
                if (msg.has("Rescode") && msg.getInt("Rescode") == 10000) {
                    if (msg.has("Data")) {
                        // Data arrives as a JSON string inside msg, so it is parsed a second time.
                        JSONObject data = new JSONObject(msg.getString("Data"));
                        if (data.has("message_id") && data.has("sent_date") && data.has("media_url")) {
                            message.setMsgId(data.getInt("message_id"));
                            message.setMsgTime(data.getLong("sent_date"));
                            message.setUrl(data.getString("media_url"));
                            message.setMsgState(5);
                            // The page starts at the conversation's last page and moves on by one
                            // once the conversation holds more than 20 messages; e.g. last page 2
                            // with 21 messages gives page 3, while 20 messages keeps page 2.
                            int page = service.getLastPage(user);
                            if (service.getMessageCount(user) > 20) {
                                page += 1;
                            }
                            message.setPage(page);

                            sendState.setMsgState(5);
                            sendState.setMsgId((long) message.getMsgId());
                            sendState.setMsgTime(message.getMsgTime());
                            sendState.setMsgUrl(message.getUrl());
                            sendState.setPage(page);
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
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ChatMessageServiceImpl.saveAndNotifyFor(service, sendState, message, user);
    }
}
