package com.telvorix.vlink.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of get_new_messages_count: a JSON array of
 * {chat_object_id, isGroup, un_read_count}, one entry per conversation with new messages.
 */
public class ConversationListBean {

    private List conversations = new ArrayList();

    /**
     * Returns null when the text is not such an array.
     */
    public static ConversationListBean fromJson(String jsonString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            ConversationListBean list = new ConversationListBean();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ConversationBean conversation = new ConversationBean();
                conversation.setChatObjectId(jsonObject.getInt("chat_object_id"));
                conversation.setIsGroup(jsonObject.getInt("isGroup"));
                conversation.setUnreadCount(jsonObject.getInt("un_read_count"));
                list.conversations.add(conversation);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List getConversations() {
        return conversations;
    }
}
