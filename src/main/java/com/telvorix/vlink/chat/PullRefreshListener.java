/*
 * Handles a pull on ChatView's list: while oldestMessageId still holds the 100000000 start value
 * it syncs the chat, otherwise it asks for messages before the oldest, so 5230 leads to
 * loadMessages(user, 5229).
 */
package com.telvorix.vlink.chat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener {
    final ChatView chatView;

    PullRefreshListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if(chatView.oldestMessageId >= 100000000) chatView.chatMessageService.syncMessages(chatView.user);
        else chatView.chatMessageService.loadMessages(chatView.user, chatView.oldestMessageId - 1);
    }
}
