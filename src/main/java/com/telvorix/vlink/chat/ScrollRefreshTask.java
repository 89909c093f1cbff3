/*
 * Does the same job as PullRefreshTask, but ChatView posts it 200 ms after a LoadMoreEvent.
 */
package com.telvorix.vlink.chat;

class ScrollRefreshTask implements Runnable {
    final ChatView chatView;
    ScrollRefreshTask(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void run() {
        chatView.refreshListView.onRefreshComplete();
    }
}
