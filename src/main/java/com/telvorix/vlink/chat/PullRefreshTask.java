/*
 * Ends the pull-to-refresh animation; ChatView posts it 200 ms after a LoadNewEvent.
 */
package com.telvorix.vlink.chat;

class PullRefreshTask implements Runnable {
    final ChatView chatView;

    PullRefreshTask(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void run() {
        chatView.refreshListView.onRefreshComplete();
    }
}
