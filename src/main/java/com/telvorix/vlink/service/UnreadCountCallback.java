/*
 * On a success reply, parses the conversation list from the reply text and saves it through
 * LastMsgBean. Only a successful save is followed by a RefreshEvent and then a MessageListEvent
 * carrying that list.
 */
package com.telvorix.vlink.service;

import android.util.Log;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.vlink.bean.ConversationListBean;
import com.telvorix.vlink.bean.LastMsgBean;
import com.telvorix.vlink.event.MessageListEvent;
import com.telvorix.vlink.event.RefreshEvent;

/**
 * 获取未读消息条数
 */
class UnreadCountCallback implements NetCallbackService {

    /**
     * The context used for saving is reached through three owner references from this callback.
     */
    final SyncCallback service;

    UnreadCountCallback(SyncCallback service) {
        this.service = service;
    }

    @Override
    public void onNetResult(ResultInfo result) {
        // Code 10000 means success. Both events follow only when the conversation list was saved;
        // any other code is only logged.
        if (result.getCode() == 10000) {
            ConversationListBean conversationList = ConversationListBean.fromJson(result.getExtra());
            if (LastMsgBean.saveConversationList(conversationList, service.owner.owner.owner.context)) {
                // 触发刷新事件
                de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());
                // The event carries the same list object that was just saved.
                de.greenrobot.event.EventBus.getDefault().post(new MessageListEvent(conversationList));
            }
        } else {
            Log.d("ChatMessageService", "同步未读消息数量失败");
        }
    }
}
