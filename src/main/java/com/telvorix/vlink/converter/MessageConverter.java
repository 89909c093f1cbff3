/*
 * Static conversions from the raw ChatMessage to two list beans: LastMsgBean for conversation
 * summaries and TempDetailsMessageBean for rows of an open chat. Null input gives null output
 * instead of an exception. toChatRecord takes the conversation from the message itself and
 * toChatRecordForUser from a given UserBean, while toTempMessage copies the message along with the
 * UserBean's avatar and name.
 */
package com.telvorix.vlink.converter;

import android.text.TextUtils;

import com.telvorix.vlink.bean.ChatMessage;
import com.telvorix.vlink.bean.LastMsgBean;
import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息格式转换工具类
 */
public class MessageConverter {

	/**
	 * A non-zero groupId makes the record a group conversation keyed by that group; otherwise it
	 * is one-to-one, keyed by chatObjectId. So groupId 12 gives isGroup 1 and chatObjectId 12,
	 * while groupId 0 with chatObjectId 7 gives isGroup 0 and chatObjectId 7.
	 */
	public static LastMsgBean toChatRecord(ChatMessage message) {
		if (message == null) return null;
		LastMsgBean record = new LastMsgBean();
		if (message.getGroupId() != 0) {
			record.setIsGroup(1);
			record.setChatObjectId(message.getGroupId());
		} else {
			record.setIsGroup(0);
			record.setChatObjectId(message.getChatObjectId());
		}
		record.setMsgEntity(message.getEntity());
		record.setMsgId(message.getMsgId());
		record.setMsgSource(message.getMsgSource());
		record.setMsgState(message.getMsgState());
		record.setMsgTime(message.getMsgTime());
		record.setMsgType(message.getMsgType());
		record.setMsgUrl(message.getUrl());
        record.setDeveloperId(message.getDeveloperId());
		return record;
	}

	/**
	 * The row id comes from the message's recordId, not its msgId, and ChatView matches rows by
	 * this value when sending, resending and revoking. chatType receives the chat object id, and
	 * unreadCount receives the user's category.
	 */
	public static TempDetailsMessageBean toTempMessage(ChatMessage message, UserBean user) {
		if (message == null || user == null) return null;
		TempDetailsMessageBean tempMsg = new TempDetailsMessageBean();
		tempMsg.setMsgId(message.getRecordId());
		tempMsg.setMsgTime(message.getMsgTime());
		tempMsg.setMsgType(message.getMsgType());
		tempMsg.setMsgEntity(message.getEntity());
		tempMsg.setMsgUrl(message.getUrl());
		tempMsg.setMsgSource(message.getMsgSource());
		tempMsg.setMsgState(message.getMsgState());
		tempMsg.setChatObjectAvatar(user.getAvatar());
		tempMsg.setChatType(message.getChatObjectId());
		tempMsg.setUnreadCount(user.getCategory());
        tempMsg.setPage(message.getPage());
		// A non-empty alias takes precedence over the plain name.
		if (!TextUtils.isEmpty(user.getAlias())) {
			tempMsg.setChatObjectName(user.getAlias());
		} else {
			tempMsg.setChatObjectName(user.getName());
		}
		return tempMsg;
	}
	
	/**
	 * The output has one entry per input, in the same order; with a null user every entry is null.
	 */
	public static List<TempDetailsMessageBean> toTempMessageList(List<ChatMessage> messages, UserBean user) {
		if (messages == null) return null;
		List<TempDetailsMessageBean> list = new ArrayList<TempDetailsMessageBean>();
		for (int i = 0; i < messages.size(); i++) {
			list.add(toTempMessage(messages.get(i), user));
		}
		return list;
	}

	/**
	 * Unlike toChatRecord, the conversation key and group flag come from the user, not from the
	 * message's groupId.
	 */
	public static LastMsgBean toChatRecordForUser(ChatMessage message, UserBean user) {
		if (message == null || user == null) return null;
		LastMsgBean record = new LastMsgBean();
		record.setChatObjectId(user.getId());
		record.setIsGroup(user.getCategory());
		record.setMsgEntity(message.getEntity());
		record.setMsgId(message.getMsgId());
		record.setMsgSource(message.getMsgSource());
		record.setMsgState(message.getMsgState());
		record.setMsgTime(message.getMsgTime());
		record.setMsgType(message.getMsgType());
		record.setMsgUrl(message.getUrl());
        record.setDeveloperId(message.getDeveloperId());
		return record;
	}
}
