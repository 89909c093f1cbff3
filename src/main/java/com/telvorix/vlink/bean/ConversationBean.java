package com.telvorix.vlink.bean;

/**
 * One conversation of a get_new_messages_count reply: the chat object, whether it is a group, and
 * its count of new messages.
 */
public class ConversationBean {

    private int chatObjectId;
    private int isGroup;
    private int unreadCount;

    public int getChatObjectId() {
        return chatObjectId;
    }

    public void setChatObjectId(int chatObjectId) {
        this.chatObjectId = chatObjectId;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
