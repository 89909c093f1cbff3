/*
 * Runs on its own thread to request the latest page of messages for one conversation; the reply is
 * handled by FetchMessagesCallback.
 */
package com.telvorix.vlink.service;

import com.loopj.android.http.RequestParams;
import com.telvorix.util.HttpRequestHelper;
import com.telvorix.vlink.bean.UserBean;

/**
 * 拉新线程
 */
class FetchMessagesThread extends Thread {

    final ChatMessageServiceImpl service;
    final UserBean user;

    FetchMessagesThread(ChatMessageServiceImpl service, UserBean user) {
        this.service = service;
        this.user = user;
    }

    @Override
    public void run() {
        super.run();

        RequestParams params = new RequestParams();
        params.put("session_token", service.userService.getUser().getSessionToken());
        // Category 0 marks a one-to-one chat, sent as other_id; any other category sends the same
        // id as group_id.
        if (user.getCategory() == 0) {
            params.put("other_id", String.valueOf(user.getId()));
        } else {
            params.put("group_id", String.valueOf(user.getId()));
        }
        // Asks for pages of 20 messages, the same size MessageLoadThread treats as a full local
        // page.
        params.put("page_size", String.valueOf(20));

        FetchMessagesCallback callback = new FetchMessagesCallback(this);

        HttpRequestHelper.request(service.context, HttpRequestHelper.TYPE_GET, "https://chat.example/api/vlink/get_messages",
                params, callback);
    }
}
