/*
 * Result of fetching the latest page: ChatView replaces its whole list with messages and reads
 * position as the oldest id. Null means failure, and empty means nothing new.
 */
package com.telvorix.vlink.event;

import java.util.List;

/**
 * 拉取新消息事件
 */
public class LoadNewEvent{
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
}
