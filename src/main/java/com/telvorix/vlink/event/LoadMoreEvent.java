/*
 * Result of paging back through older messages. ChatView treats a null list as a failed load, an
 * empty one as no more history, and otherwise takes position as the new oldest message id.
 */
package com.telvorix.vlink.event;

import com.telvorix.vlink.bean.TempDetailsMessageBean;

import java.util.List;

/**
 * 加载更多消息事件
 */
public class LoadMoreEvent {
    private int position;
    private List messages;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMessages(List chatRecords) {
        this.messages = chatRecords;
    }

    public List getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        StringBuffer bf = new StringBuffer();
        // Prints the position on its own line, followed by every message.
        bf.append(position + "    \n");
        for (TempDetailsMessageBean msg : (List<TempDetailsMessageBean>) messages) {
            bf.append(msg);
        }
        return bf.toString();
    }
}
