/*
 * Event for a sent message; ChatView replaces the row with the same message id or appends the
 * bean.
 */
package com.telvorix.vlink.event;

import com.telvorix.vlink.bean.ChatMessage;
import com.telvorix.vlink.bean.TempDetailsMessageBean;

/**
 * 发送消息事件
 */
public class SendMessageEvent extends BaseMessageEvent {

    public SendMessageEvent() {
    }

	public SendMessageEvent(ChatMessage chatMessage, TempDetailsMessageBean tempDetailsMessageBean){
        super(chatMessage, tempDetailsMessageBean);
	}

    @Override
    public String toString() {
        return super.toString();
    }
}
