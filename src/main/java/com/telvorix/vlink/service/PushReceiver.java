/*
 * Handles broadcasts for the chat service. A restart action opens the chat for the UserBean
 * carried in the intent, on top of a rebuilt back stack. A new-push action stores a CHAT message
 * and its conversation record, raises the unread count, posts events, and may show a notification.
 * Both actions read from the shared ChatMessageServiceImpl passed in, so its context and the
 * sub-services used must be set before a broadcast arrives.
 */
package com.telvorix.vlink.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.telvorix.main.activity.MainActivity;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.bean.ChatMessage;
import com.telvorix.vlink.bean.LastMsgBean;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.converter.MessageConverter;
import com.telvorix.vlink.event.ReceiveMessageEvent;
import com.telvorix.vlink.event.RefreshEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理重启跳转与新推送消息的广播接收器
 */
class PushReceiver extends BroadcastReceiver {

    /**
     * Both handled actions use this service, for its context and for the user, user-bean and
     * setting services.
     */
    final ChatMessageServiceImpl service;

    PushReceiver(ChatMessageServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Handles two actions: reopening a chat from a notification, and an incoming push.
        String action = intent.getAction();
        // An intent with no action matches neither branch and is ignored, because equalsIgnoreCase
        // returns false for null.
        if ("com.telvorix.restart_the_app".equalsIgnoreCase(action)) {

            // 如果是通知过来的，跳转到聊天界面
            final UserBean userBean = intent.getParcelableExtra("USERBEAN");
            // An id of 0 means no chat target, so nothing is opened.
            if (userBean != null && userBean.getId() != 0) {
                // activity传值
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("USERBEAN", userBean);
                Intent chatIntent = new Intent();
                chatIntent.putExtras(mBundle);
                chatIntent.setClass(service.context, ChatActivity.class);
                Intent parent = new Intent();
                parent.putExtra("INDEX", 2);
                parent.setClass(service.context, MainActivity.class);
                // MainActivity with INDEX 2 goes under ChatActivity, so leaving the chat lands on
                // the main screen instead of leaving the task.
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(service.context);
                taskStackBuilder.addNextIntent(parent);
                taskStackBuilder.addNextIntent(chatIntent);
                // startActivities launches both intents together, with the chat on top.
                taskStackBuilder.startActivities();
            }
        } else if ("action_new_push_received".equalsIgnoreCase(action)) {
            String data = intent.getStringExtra("extra_push_data");
            try {
                JSONObject content = new JSONObject(data);
                // Only CHAT pushes that carry "content" are handled. Other pushes are dropped, and
                // bad JSON ends after the stack trace.
                if (content.has("message_type") && "CHAT".equalsIgnoreCase(content.getString("message_type"))) {
                    if (content.has("content")) {
                        // The parsed message is tied to the signed-in user from the user service.
                        ChatMessage message = ChatMessage.fromJson(content.getString("content"), service.userService.getUser());
                        ChatMessage.saveMessage(message, service.context);
                        // The record's chat object id and group flag key both the unread count and
                        // the conversation lookup below.
                        LastMsgBean bean = MessageConverter.toChatRecord(message);
                        LastMsgBean.saveLastMsg(bean, service.context);
                        // The message and the last-message record are saved before the count is
                        // read, and the increment starts from that value.
                        int currentUnreadCount = service.getUnreadCountById(bean.getChatObjectId(), bean.getIsGroup());
                        // The increment uses the receiver's context argument, while the save calls
                        // above use service.context.
                        LastMsgBean.incrementUnreadCount(currentUnreadCount, bean.getChatObjectId(), bean.getIsGroup(), context);
                        // 触发刷新事件
                        ReceiveMessageEvent event = new ReceiveMessageEvent();
                        event.setChatMessageBean(message);

                        // RefreshEvent is posted before the ReceiveMessageEvent.
                        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());
                        // 通知正在聊天的人
                        de.greenrobot.event.EventBus.getDefault().post(event);

                        // 获取消息对应的会话并发送通知
                        UserBean temp = new UserBean();
                        // A UserBean with only the id and category set serves as the lookup key,
                        // and the group flag fills the category.
                        temp.setId(bean.getChatObjectId());
                        temp.setCategory(bean.getIsGroup());
                        UserBean userBean = service.userBeanService.getUserBean(temp);
                        // When no matching UserBean is found, no notification is raised, but the
                        // message is already saved and both events have been posted.
                        if (userBean != null) {
                            System.out.println(service.settingService);
                            // A notification needs the global setting on and a blocked value of 0.
                            if (service.settingService.isNotificationEnabled("global")
                                    && userBean.getBlocked() == 0) {
                                // 判断不在聊天窗口才发通知
                                if (service.currentUser == null
                                        || service.currentUser.getId() != userBean.getId()
                                        || service.currentUser.getCategory() != userBean.getCategory()) {
                                    // This runs when no chat is open or the open chat differs in
                                    // id or category. For example, with user 5 in category 0 open,
                                    // a message in category 1 with id 5 still notifies.
                                    ChatMessageServiceImpl.notifyUnreadFor(service, message);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
