/*
 * Reloads a ChatListView's user and group lists from its UserBeanService and refreshes the adapter
 * whenever the service fires this SequencedListener, doing the same work the view does when
 * attached.
 */
package com.telvorix.vlink.chat;

import com.telvorix.vlink.callback2.SequencedListener;

class ChatListDataObserver extends SequencedListener {

    final ChatListView chatList;

    ChatListDataObserver(ChatListView v) {
        this.chatList = v;
    }

    @Override
    public void execute() {
        chatList.userList.clear();
        chatList.sectionList.clear();
        chatList.userList.addAll(chatList.userBeanService.getUserList());
        chatList.sectionList.addAll(chatList.userBeanService.getGroupList());
        chatList.adapter.notifyDataSetChanged();
    }
}
