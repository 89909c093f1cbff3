package com.telvorix.vlink.bean;

import android.database.Cursor;

import android.text.TextUtils;

/**
 * One row of the conversation list: a last_msg row joined with its friend row.
 */
public class TempChatMessageBean {

    private int    userId;
    private int    isGroup;
    private long   msgTime;
    private String msgEntity;
    private int    lastMsgStatus;
    private String userAvatar;
    private String name;
    private int    blocked;
    private int    unreadCount;

    /**
     * Reads the columns of getConversationList in their order: chat_object_id, isGroup, msg_time,
     * msg_entity, msg_state, alias, avatar, name, blocked, un_read_count. The alias, if non-empty,
     * wins over the name; with no friend row both are null.
     */
    public static TempChatMessageBean fromCursor(Cursor cursor) {
        TempChatMessageBean bean = new TempChatMessageBean();
        bean.userId = cursor.getInt(0);
        bean.isGroup = cursor.getInt(1);
        bean.msgTime = cursor.getLong(2);
        bean.msgEntity = cursor.getString(3);
        bean.lastMsgStatus = cursor.getInt(4);
        if (!TextUtils.isEmpty(cursor.getString(5))) {
            bean.name = cursor.getString(5);
        } else {
            bean.name = cursor.getString(7);
        }
        bean.userAvatar = cursor.getString(6);
        bean.blocked = cursor.getInt(8);
        bean.unreadCount = cursor.getInt(9);
        return bean;
    }

    public int getUserId() {
        return userId;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgEntity() {
        return msgEntity;
    }

    public int getLastMsgStatus() {
        return lastMsgStatus;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getName() {
        return name;
    }

    public int getBlocked() {
        return blocked;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
