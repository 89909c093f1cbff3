/*
 * Loads a page of chat history off the main thread, serving it from local storage when enough
 * messages are cached and otherwise falling back to a remote fetch through the service.
 */
package com.telvorix.vlink.service;

import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.event.LoadMoreEvent;

import java.util.List;

/**
 * 加载消息线程
 */
class MessageLoadThread extends Thread {

    final ChatMessageServiceImpl service;
    final UserBean user;
    final int type;

    MessageLoadThread(ChatMessageServiceImpl service, UserBean user, int type) {
        this.service = service;
        this.user = user;
        this.type = type;
    }

    @Override
    public void run() {
        super.run();

        // 从本地查询
        List messageList = service.queryMessagePage(user, type);
        // 返回数量正确
        if (messageList != null && messageList.size() >= 20) {
            LoadMoreEvent event = new LoadMoreEvent();
            event.setMessages(messageList);
            event.setPosition(type);
            de.greenrobot.event.EventBus.getDefault().post(event);
        } else {
            // 从远程获取
            service.fetchMessagesFor(user, type);
        }
    }
}
