/*
 * Title-bar callback for ChatActivity. Open launches UserInfoActivity with the chat's UserBean
 * under the same USERBEAN key that UserInfoActivity reads, close finishes the chat, and select
 * does nothing.
 */
package com.telvorix.vlink.activity;

import android.os.Bundle;

import com.telvorix.base.widget.StateCallback;

class ChatTitleListener implements StateCallback {
    final ChatActivity activity;

    ChatTitleListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("USERBEAN", activity.chatUser);
        activity.openActivity(UserInfoActivity.class, bundle);
    }

    @Override
    public void onClose() {

        activity.finish();
    }

    @Override
    public void onSelect() {

    }
}
