/*
 * Handles the reply to a request for older history messages. On success it turns the "messages"
 * array into ChatMessage objects tagged with the reply's page, stores them, converts them to
 * display form for the chat partner, and posts a LoadMoreEvent on the default EventBus. The type
 * given at construction is echoed back as the event position.
 */
package com.telvorix.vlink.service;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.vlink.bean.ChatMessage;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.converter.MessageConverter;
import com.telvorix.vlink.event.LoadMoreEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 加载更多历史消息回调
 */
class LoadMessagesCallback implements NetCallbackService {

    final ChatMessageServiceImpl service;
    final UserBean user;
    /**
     * Used only as the event position, and only when messages were returned.
     */
    final int type;

    LoadMessagesCallback(ChatMessageServiceImpl service, UserBean user, int type) {
        this.service = service;
        this.user = user;
        this.type = type;
    }

    @Override
    public void onNetResult(ResultInfo result) {
        // A failure code, or a success reply that fails to parse or store, yields an empty
        // LoadMoreEvent. A success reply without "messages" or "page" yields no event at all.
        if (result.getCode() == 10000) {
            try {
                JSONObject json = new JSONObject(result.getExtra());
                if (json.has("messages") && json.has("page")) {
                    // The page stored on each message comes from the reply, while the logged-in
                    // user is read from the service's user service.
                    List<ChatMessage> messages
                            = ChatMessage.listFromJsonArray(json.getJSONArray("messages"), service.userService.getUser(), json.getInt("page"));
                    LoadMoreEvent event = new LoadMoreEvent();
                    if (messages.size() <= 0) {
                        event.setMessages(new ArrayList<>());
                    } else {
                        // 存储消息
                        ChatMessage.saveMessages(messages, service.context);
                        // 转换消息并发送
                        event.setMessages(MessageConverter.toTempMessageList(messages, user));
                        // Position is set only here, so an empty result posts an event without a
                        // position set.
                        event.setPosition(type);
                    }
                    de.greenrobot.event.EventBus.getDefault().post(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
                de.greenrobot.event.EventBus.getDefault().post(new LoadMoreEvent());
            }
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new LoadMoreEvent());
        }
    }
}
