/*
 * Event for an incoming message; ChatView fills its display bean only when the message belongs to
 * the open chat.
 */
package com.telvorix.vlink.event;

import com.telvorix.vlink.bean.ChatMessage;
import com.telvorix.vlink.bean.TempDetailsMessageBean;

/**
 * 接收消息事件
 */
public class ReceiveMessageEvent extends BaseMessageEvent {

    public ReceiveMessageEvent() {}

	public ReceiveMessageEvent(ChatMessage chatMessage, TempDetailsMessageBean tempDetailsMessageBean){
            super(chatMessage, tempDetailsMessageBean);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
