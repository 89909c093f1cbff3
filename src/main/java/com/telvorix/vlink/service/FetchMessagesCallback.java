/*
 * Handles the reply to the newest-messages request made by FetchMessagesThread. On success it
 * parses the "messages" array for the page given in the reply, saves any messages locally,
 * converts them to display form for the thread's chat partner, and posts a LoadNewEvent on the
 * default EventBus. The logged-in user comes from the service reached through the thread, while
 * the chat partner comes from the thread itself.
 */
package com.telvorix.vlink.service;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;
import com.telvorix.vlink.bean.ChatMessage;
import com.telvorix.vlink.converter.MessageConverter;
import com.telvorix.vlink.event.LoadNewEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉取最新消息回调
 */
class FetchMessagesCallback implements NetCallbackService {

    /**
     * Gives access to the shared service, used for the logged-in user and the Android context, and
     * to the chat partner the request was made for.
     */
    final FetchMessagesThread fetcher;

    FetchMessagesCallback(FetchMessagesThread fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onNetResult(ResultInfo result) {
        // A failure code, or a success reply that fails to parse or store, yields an empty
        // LoadNewEvent. A success reply without "messages" or "page" yields no event.
        if (result.getCode() == 10000) {
            try {
                JSONObject json = new JSONObject(result.getExtra());
                if (json.has("messages") && json.has("page")) {
                    JSONArray jsonArray = json.getJSONArray("messages");
                    User user = fetcher.service.userService.getUser();
                    int page = json.getInt("page");
                    List<ChatMessage> messages = ChatMessage.listFromJsonArray(jsonArray, user, page);
                    LoadNewEvent event = new LoadNewEvent();
                    // The event position carries the server page number, e.g. a reply with page 3
                    // gives position 3, and it is set even when the list is empty.
                    event.setPosition(page);
                    if (messages.size() <= 0) {
                        event.setMessages(new ArrayList<>());
                    } else {
                        // 存储消息
                        ChatMessage.saveMessages(messages, fetcher.service.context);
                        // 转换消息并发送
                        event.setMessages(MessageConverter.toTempMessageList(messages, fetcher.user));
                    }
                    de.greenrobot.event.EventBus.getDefault().post(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
                de.greenrobot.event.EventBus.getDefault().post(new LoadNewEvent());
            }
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new LoadNewEvent());
        }
    }
}
