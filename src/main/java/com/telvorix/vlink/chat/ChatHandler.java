/*
 * Redraws ChatView's list on the main looper and scrolls it: what 10001 jumps to position
 * messages.size() + 1, the end, and 10000 to loadedCount + 1, so after 20 older messages are
 * prepended the view lands on position 21. Other codes do nothing.
 */
package com.telvorix.vlink.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ChatHandler extends Handler {
    final ChatView chatView;

    ChatHandler(ChatView chatView, Looper mLooper) {
        super(mLooper);
        this.chatView = chatView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 10001) {
            // The adapter is set again before notifying, then the selection is applied to the
            // refreshed list.
            chatView.listView.setAdapter(chatView.adapter);
            chatView.adapter.notifyDataSetChanged();
            chatView.listView.setSelection(chatView.messages.size() + 1);
        }else if(msg.what == 10000) {
            chatView.listView.setAdapter(chatView.adapter);
            chatView.adapter.notifyDataSetChanged();
            chatView.listView.setSelection(chatView.loadedCount + 1);
        }
    }
}
