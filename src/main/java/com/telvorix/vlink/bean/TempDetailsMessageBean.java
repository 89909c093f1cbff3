package com.telvorix.vlink.bean;

import android.database.Cursor;

import android.text.TextUtils;

/**
 * One bubble of a chat screen, built from a ChatMessage (MessageConverter.toTempMessage) or from a
 * row of ChatMessageServiceImpl.queryMessagePage. msgId is the local chat_record _id; chatType
 * holds the sender id and unreadCount the sender's category, the key of the member lookup.
 */
public class TempDetailsMessageBean {

    private long   msgId;
    private long   msgTime;
    private int    msgType;
    private String msgEntity;
    private String msgUrl;
    private int    msgSource;
    private int    msgState;
    private String chatObjectAvatar;
    private String chatObjectName;
    private int    chatType;
    private int    unreadCount;
    private int    page;

    /**
     * Reads the 12 columns of queryMessagePage in their order: _id, msg_time, msg_type,
     * msg_entity, msg_url, msg_source, msg_state, friend alias, name, avatar, id, isGroup. The
     * alias, if non-empty, wins over the name. The page is not among them.
     */
    public static TempDetailsMessageBean fromCursor(Cursor cursor) {
        TempDetailsMessageBean bean = new TempDetailsMessageBean();
        bean.setMsgId(cursor.getLong(0));
        bean.setMsgTime(cursor.getLong(1));
        bean.setMsgType(cursor.getInt(2));
        bean.setMsgEntity(cursor.getString(3));
        bean.setMsgUrl(cursor.getString(4));
        bean.setMsgSource(cursor.getInt(5));
        bean.setMsgState(cursor.getInt(6));
        if (!TextUtils.isEmpty(cursor.getString(7))) {
            bean.setChatObjectName(cursor.getString(7));
        } else {
            bean.setChatObjectName(cursor.getString(8));
        }
        bean.setChatObjectAvatar(cursor.getString(9));
        bean.setChatType(cursor.getInt(10));
        bean.setUnreadCount(cursor.getInt(11));
        return bean;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgEntity() {
        return msgEntity;
    }

    public void setMsgEntity(String msgEntity) {
        this.msgEntity = msgEntity;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public int getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(int msgSource) {
        this.msgSource = msgSource;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public String getChatObjectAvatar() {
        return chatObjectAvatar;
    }

    public void setChatObjectAvatar(String chatObjectAvatar) {
        this.chatObjectAvatar = chatObjectAvatar;
    }

    public String getChatObjectName() {
        return chatObjectName;
    }

    public void setChatObjectName(String chatObjectName) {
        this.chatObjectName = chatObjectName;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
