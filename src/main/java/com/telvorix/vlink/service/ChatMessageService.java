/*
 * Declares the chat operations the rest of the app calls: local unread, page and message counts,
 * loading and syncing a conversation, sending, resending and revoking messages, read
 * acknowledgements, automatic replies, and the conversation currently in view.
 */
package com.telvorix.vlink.service;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.user.service.User;
import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.bean.UserBean;

import java.util.List;

public interface ChatMessageService {
	/**
	 * The implementation's broadcast receiver registers for this same action string, next to the
	 * new-push action.
	 */
	String ACTION_RESTART_APP = "com.telvorix.restart_the_app";
	public static final String TAG = ChatMessageService.class.getSimpleName();
	/**
	 * Number of messages requested per page when history is fetched from the server.
	 */
	static final int PAGE_SIZE = 20;

	List getConversationList();

	int getUnreadCount(UserBean paramUserBean);

	int getUnreadCountById(int paramInt1, int paramInt2);

	int getMessageCount(UserBean paramUserBean);

	int getLastPage(UserBean paramUserBean);

	int getTotalUnreadCount();

	void setCurrentUser(UserBean paramUserBean);

	void clearCurrentUser();

	void clearAllMessages();

	void syncMessages(UserBean paramUserBean);

	void refreshChat(UserBean paramUserBean);

	void postMessageCount(UserBean paramUserBean);

	/**
	 * In the implementation, a negative page makes this post an empty LoadMoreEvent.
	 */
	void loadMessages(UserBean paramUserBean, int paramInt);

	void markAsRead(UserBean paramUserBean);

	void sendMessage(String paramString1, int paramInt, String paramString2, UserBean paramUserBean);

	void sendAcknowledgement(UserBean paramUserBean, User paramUser);

	void resendMessage(TempDetailsMessageBean paramTempDetailsMessageBean, UserBean paramUserBean);

	void revokeMessage(TempDetailsMessageBean paramTempDetailsMessageBean, UserBean paramUserBean);

	void sendAutoReply(final UserBean user, final User loginUser,
                       final NetCallbackService callback);
}
