/*
 * Wraps a conversation list; ChatView scans its conversations and refreshes the open chat if one
 * matches it by id and group flag.
 */
package com.telvorix.vlink.event;

import com.telvorix.vlink.bean.ConversationListBean;

/**
 * 列表消息事件
 */
public class MessageListEvent {

    private ConversationListBean chatRecord;

    public MessageListEvent() {
    }

    public MessageListEvent (ConversationListBean chatRecord) {
        this.chatRecord = chatRecord;
    }

    public ConversationListBean getChatRecord() {
        return chatRecord;
    }

    public void setChatRecord(ConversationListBean chatRecord) {
        this.chatRecord = chatRecord;
    }
}
