/*
 * Handles the reply to the reconnect sync request. With code 10000 it parses the extra payload
 * into last_msg rows and saves them, posts RefreshEvent only when saving reports success, then
 * requests the new-message count.
 */
package com.telvorix.vlink.service;

import android.util.Log;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.vlink.bean.LastMsgBean;
import com.telvorix.vlink.event.RefreshEvent;

class SyncCallback implements NetCallbackService {
    final SyncThread owner;

    SyncCallback(SyncThread owner) {
        this.owner = owner;
    }

    @Override
    public void onNetResult(ResultInfo result) {
        if (result.getCode() == 10000) {
            try {
                // owner.owner.owner walks from SyncThread to ConnectionListener to the service.
                if (LastMsgBean.saveLastMsgList(LastMsgBean.parseLastMsgList(result.getExtra()), owner.owner.owner.context)) {
                    de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());
                }
                owner.owner.owner.fetchNewMessagesCount(new UnreadCountCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            Log.d(ChatMessageServiceImpl.LOG_TAG, "同步消息记录失败");
        }
    }
}
