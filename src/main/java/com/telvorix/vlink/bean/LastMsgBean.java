/*
 * Moves each conversation's newest message between the get_last_message JSON reply, LastMsgBean
 * objects and last_msg rows in VlinkDatabaseHelper's writable database. parseLastMsgList builds
 * the beans, and saveLastMsg writes one by update-then-insert on the (chat_object_id, isGroup)
 * pair; upsertLastMsg and saveLastMsgList both go through it. The count methods write only
 * un_read_count, so message and count updates can come in either order: if saveConversationList
 * runs first, its row holds just the ids and count, and a later saveLastMsg fills in the message
 * columns without touching that count.
 */
package com.telvorix.vlink.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telvorix.vlink.service.VlinkDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The newest message of a conversation, one last_msg row keyed by (chat_object_id, isGroup). The
 * row's un_read_count is kept by the save methods and changed only by incrementUnreadCount and
 * saveConversationList (and markAsRead in the service).
 */
public class LastMsgBean {

    private int    chatObjectId;
    private int    isGroup;
    private int    msgId;
    private long   msgTime;
    private int    msgType;
    private String msgEntity;
    private String msgUrl;
    private int    msgState;
    /**
     * parseLastMsgList never sets this, so it stays 0 unless setMsgSource is called before saving.
     */
    private int    msgSource;
    private int    developerId;

    /**
     * The reply of get_last_message: a JSON array of {chat_object_id, isGroup, message_id,
     * sent_date, type, body:'{"substance":..}', url, status, developer_id}, one per conversation.
     * A missing status gives state 2, as for a history message.
     */
    public static List parseLastMsgList(String jsonString) throws JSONException {
        List list = new ArrayList();
        JSONArray jsonArray = new JSONArray(jsonString);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            LastMsgBean bean = new LastMsgBean();
            // These two keys are read without has(), so an entry missing either throws and the
            // whole parse fails, not just that entry.
            bean.setChatObjectId(jsonObject.getInt("chat_object_id"));
            bean.setIsGroup(jsonObject.getInt("isGroup"));
            // Other keys are optional; a missing one leaves the field at 0 or null.
            if (jsonObject.has("message_id")) {
                bean.setMsgId(jsonObject.getInt("message_id"));
            }
            if (jsonObject.has("sent_date")) {
                bean.setMsgTime(jsonObject.getLong("sent_date"));
            }
            if (jsonObject.has("type")) {
                bean.setMsgType(jsonObject.getInt("type"));
            }
            if (jsonObject.has("body")) {
                // body holds JSON as text and is parsed a second time, e.g.
                // "{\"substance\":\"hi\"}" gives msgEntity "hi"; invalid body text aborts the
                // whole list.
                JSONObject bodyObject = new JSONObject(jsonObject.getString("body"));
                if (bodyObject.has("substance")) {
                    bean.setMsgEntity(bodyObject.getString("substance"));
                }
            }
            if (jsonObject.has("url")) {
                bean.setMsgUrl(jsonObject.getString("url"));
            }
            if (jsonObject.has("status")) {
                bean.setMsgState(jsonObject.getInt("status"));
            } else {
                bean.setMsgState(ChatMessage.STATE_DEFAULT);
            }
            if (jsonObject.has("developer_id")) {
                bean.setDeveloperId(jsonObject.getInt("developer_id"));
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Updates the conversation's row, or inserts it with no unread messages.
     */
    public static void saveLastMsg(LastMsgBean bean, Context context) {
        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("chat_object_id", bean.chatObjectId);
        values.put("isGroup", bean.isGroup);
        values.put("msg_id", bean.msgId);
        values.put("msg_time", bean.msgTime);
        values.put("msg_type", bean.msgType);
        values.put("msg_entity", bean.msgEntity);
        values.put("msg_url", bean.msgUrl);
        values.put("msg_state", bean.msgState);
        values.put("msg_source", bean.msgSource);
        values.put("developer_id", bean.developerId);
        // The order must match the two placeholders: chat_object_id first, then isGroup.
        String[] whereArgs = new String[]{String.valueOf(bean.chatObjectId), String.valueOf(bean.isGroup)};
        // update returns the number of rows changed, so 0 means no row exists for this pair yet.
        // un_read_count is not among the update values, so an existing count survives a new last
        // message.
        if (db.update(VlinkDatabaseHelper.TABLE_LAST_MSG, values, "chat_object_id = ? and isGroup = ?", whereArgs) == 0) {
            // Added only after the update missed, so only a new row starts at 0.
            values.put("un_read_count", 0);
            db.insert(VlinkDatabaseHelper.TABLE_LAST_MSG, null, values);
        }
    }

    /**
     * As saveLastMsg; a null bean (no message left) changes nothing.
     */
    public static void upsertLastMsg(LastMsgBean bean, Context context) {
        if (bean != null) {
            saveLastMsg(bean, context);
        }
    }

    /**
     * Returns true for any list that is not null.
     */
    public static boolean saveLastMsgList(List list, Context context) {
        // An empty list also returns true and writes nothing.
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            // Each element is its own update or insert, so a non-LastMsgBean element throws
            // ClassCastException after earlier elements are already stored.
            saveLastMsg((LastMsgBean) list.get(i), context);
        }
        return true;
    }

    /**
     * Sets the conversation's unread count to current + 1.
     */
    public static void incrementUnreadCount(int current, int chatObjectId, int isGroup, Context context) {
        ContentValues values = new ContentValues();
        // The new value comes from the caller's current, not from the row: current 3 stores 4
        // whatever the row held. This is an update only, so with no row nothing changes.
        values.put("un_read_count", current + 1);
        VlinkDatabaseHelper.getInstance(context).getWritableDatabase().update(VlinkDatabaseHelper.TABLE_LAST_MSG,
                values, "chat_object_id = ? and isGroup = ?",
                new String[]{String.valueOf(chatObjectId), String.valueOf(isGroup)});
    }

    /**
     * Stores each conversation's count of new messages, adding a row for a conversation that has
     * none yet. Returns false for a null list.
     */
    public static boolean saveConversationList(ConversationListBean conversationList, Context context) {
        if (conversationList == null) {
            return false;
        }
        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(context).getWritableDatabase();
        // The list is raw, so this cast trusts that fromJson filled it with ConversationBean
        // objects.
        for (ConversationBean conversation : (List<ConversationBean>) conversationList.getConversations()) {
            ContentValues values = new ContentValues();
            // The server count replaces the stored value; it is not added to it.
            values.put("un_read_count", conversation.getUnreadCount());
            String[] whereArgs = new String[]{String.valueOf(conversation.getChatObjectId()),
                    String.valueOf(conversation.getIsGroup())};
            if (db.update(VlinkDatabaseHelper.TABLE_LAST_MSG, values, "chat_object_id = ? and isGroup = ?", whereArgs) == 0) {
                // The ids go in only for the insert, since the update matched on them; the message
                // columns of this new row are not set here.
                values.put("chat_object_id", conversation.getChatObjectId());
                values.put("isGroup", conversation.getIsGroup());
                db.insert(VlinkDatabaseHelper.TABLE_LAST_MSG, null, values);
            }
        }
        return true;
    }

    /**
     * Only the two key fields have getters; the save methods read the other fields directly.
     */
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

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgEntity(String msgEntity) {
        this.msgEntity = msgEntity;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setMsgSource(int msgSource) {
        this.msgSource = msgSource;
    }

    public void setDeveloperId(int developerId) {
        this.developerId = developerId;
    }
}
