/*
 * Implements the chat message service on top of a local SQLite store, the middleware client and
 * HTTP requests. Each message is a chat_record row that carries a page number, and last_msg keeps
 * one row per conversation with its unread count. An outgoing message is first written locally and
 * announced on EventBus, then sent through the middleware client, whose callbacks report back
 * through saveAndNotifyFor. Reads build SQL by conversation category: category 1 is keyed by
 * group_id, and category 0 by chat_object_id with group_id 0. Most results reach the screens as
 * EventBus events, and the constructor's registrations must be undone by stop().
 */
package com.telvorix.vlink.service;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ResponseCallback;
import com.telvorix.app.setting.SettingService;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.base.middleware.IdentifiedConnectionListener;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.HttpRequestHelper;
import com.telvorix.util.NotificationUtils;
import com.telvorix.vlink.bean.ChatMessage;
import com.telvorix.vlink.bean.LastMsgBean;
import com.telvorix.vlink.bean.TempChatMessageBean;
import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.converter.MessageConverter;
import com.telvorix.vlink.event.DeleteMessageEvent;
import com.telvorix.vlink.event.LoadMoreEvent;
import com.telvorix.vlink.event.LoadNewEvent;
import com.telvorix.vlink.event.RefreshEvent;
import com.telvorix.vlink.event.SendMessageEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息服务impl类
 *
 */
class ChatMessageServiceImpl extends BaseService implements ChatMessageService {
    /**
     * Log tag used elsewhere in this package, for example by SyncCallback when a sync fails.
     */
    protected static final String LOG_TAG = "ChatMessageService";
    /**
     * Key for the message text inside the body object, which sendToServer turns into a string.
     */
    public static final String KEY_SUBSTANCE = "substance";
    public static final String KEY_REDIRECT = "redirect";
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String KEY_SENT_DATE = "sent_date";
    public static final String KEY_MEDIA_URL = "media_url";
    /**
     * 当前用户
     */
    UserBean currentUser;
    /**
     * 连接监听接口
     */
    private IdentifiedConnectionListener middlewareListener = new ConnectionListener(this);
    /**
     * 广播
     */
    private BroadcastReceiver messageReceiver = new PushReceiver(this);
    /**
     * 应用上下文
     */
    Context context = BaseApplication.getInstance();
    /**
     * 查询用户登录信息服务
     */
    UserService userService = (UserService) ServiceManagerHolder.getInstance()
            .getServiceManager().getService(UserService.TAG);
    /**
     * 查询用户(用户表)
     */
    UserBeanService userBeanService = (UserBeanService) ServiceManagerHolder
            .getInstance().getServiceManager()
            .getService(UserBeanService.TAG);
    /**
     * 系统配置实体
     */
    SettingService settingService = (SettingService) ServiceManagerHolder
            .getInstance().getServiceManager()
            .getService(ServiceManager.settingService);
    /**
     * 中间件服务
     */
    private MiddlewareService middlewareService = (MiddlewareService) ServiceManagerHolder
            .getInstance().getServiceManager()
            .getService(MiddlewareService.TAG);

    /**
     * Field initialisers run before this body, so middlewareService is already looked up when the
     * listener is added. RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to
     * the receiver. stop() removes the same listener and receiver instances.
     */
    public ChatMessageServiceImpl() {
        middlewareService.addCallback(middlewareListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_new_push_received");
        filter.addAction("com.telvorix.restart_the_app");
        context.registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 删除聊天消息记录
     *
     * @param id message id
     */
    private void deleteRecord(long id) {
        // Deletes by the local _id primary key, with the id passed as a bound argument; an id with
        // no row deletes nothing.
        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(context)
                .getWritableDatabase();
        db.delete("chat_record", "_id = ?",
                new String[]{String.valueOf(id)});
    }


    /**
     * 获取最近聊天信息
     */
    void fetchLastMessage(NetCallbackService callback) {
        // Needs a logged-in user, because the session token is read without a null check; the
        // reply goes to the given callback, which on reconnect is a SyncCallback.
        User user = userService.getUser();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("session_token", user.getSessionToken());
        HttpRequestHelper.request(context, HttpRequestHelper.TYPE_GET, "https://chat.example/api/vlink/get_last_message", params, callback);
    }

    /**
     * 通知未读
     *
     * @param message message
     */
    private void notifyUnread(ChatMessage message) {
        // Builds a lookup key from the message: a non-zero group id means category 1 keyed by that
        // group, otherwise category 0 keyed by the chat object id; getUserBean then replaces the
        // key with the stored record.
        UserBean conversation = new UserBean();
        if (message.getGroupId() != 0) {
            conversation.setId(message.getGroupId());
            conversation.setCategory(1);
        } else {
            conversation.setId(message.getChatObjectId());
            conversation.setCategory(0);
        }

        conversation = this.userBeanService.getUserBean(conversation);

        // With a total above 1, the text states the count; for example, a total of 3 gives the
        // sentence with 3. With 0 or 1, the message text itself is shown.
        int totalUnreadCount = getTotalUnreadCount();
        String content = (totalUnreadCount > 1) ? ("您有" + totalUnreadCount + "条未读消息") : message.getEntity();
        NotificationUtils.showRestartNotification(this.context, content, conversation);
    }

    /**
     * 保存并通知
     *
     * @param tempMessageBean
     * @param message         message
     * @param bean            conversation
     */
    private void saveAndNotify(TempDetailsMessageBean tempMessageBean, ChatMessage message, UserBean bean) {
        // Stores the message, upserts its conversation's last_msg row, posts a SendMessageEvent
        // pairing the message with its display bean, then a RefreshEvent; callers set the state on
        // both objects first so the row and the posted bean agree.
        ChatMessage.saveMessage(message, this.context);
        LastMsgBean.upsertLastMsg(MessageConverter.toChatRecordForUser(message, bean), this.context);
        SendMessageEvent event = new SendMessageEvent(message, tempMessageBean);
        de.greenrobot.event.EventBus.getDefault().post(event);
        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());
    }


    /**
     * 获取新消息数
     */
    void fetchNewMessagesCount(NetCallbackService callback) {
        // Same request shape as fetchLastMessage, sent to the new-messages-count endpoint;
        // SyncCallback calls it after the last_msg rows are saved.
        User user = userService.getUser();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("session_token", user.getSessionToken());
        HttpRequestHelper.request(context, HttpRequestHelper.TYPE_GET, "https://chat.example/api/vlink/get_new_messages_count", params, callback);

    }

    /**
     * 分页获取聊天消息
     *
     * @param user 聊天对象
     * @param page 页码
     */
    private void fetchMessages(UserBean user, int page) {
        User loginUser = userService.getUser();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("session_token", loginUser.getSessionToken());
        // Category 0 is sent as other_id; every other category, not just 1, is sent as group_id.
        if (user.getCategory() == 0) {
            params.put("other_id", String.valueOf(user.getId()));
        } else {
            params.put("group_id", String.valueOf(user.getId()));
        }
        // Asks for PAGE_SIZE (20) messages of the given page; LoadMessagesCallback is given the
        // conversation and page so the reply can be matched to them.
        params.put("page_size", String.valueOf(PAGE_SIZE));
        params.put("page", String.valueOf(page));
        LoadMessagesCallback callback = new LoadMessagesCallback(this, user, page);
        HttpRequestHelper.request(context, HttpRequestHelper.TYPE_GET, "https://chat.example/api/vlink/get_messages", params, callback);
    }

    /**
     * 发送消息到服务器
     *
     * @param partition 聊天消息
     * @param message   聊天消息
     * @param bean      conversation 聊天对象.(也叫用户)
     * @throws JSONException
     * @throws IOException
     */
    private void sendToServer(TempDetailsMessageBean partition, ChatMessage message, UserBean bean)
            throws JSONException, IOException {
        BaseLineTeleportClient client = middlewareService.getClient();
        // With no middleware client nothing is sent: the message and its display bean both get
        // state 4, are saved and announced again through saveAndNotify, and the method returns
        // normally.
        if (client == null) {
            message.setMsgState(4);
            partition.setMsgState(4);
            saveAndNotify(partition, message, bean);
            return;
        }
        User user = this.userService.getUser();
        JSONObject msg = new JSONObject();
        JSONObject to = new JSONObject();
        JSONObject method = new JSONObject();
        JSONObject body = new JSONObject();
        ResponseCallback callback;

        // The body is turned into a string before it goes into msg, so the server gets a JSON
        // string here, not a nested object.
        body.put(KEY_SUBSTANCE, message.getEntity());

        // User ids go out as strings by appending an empty string, while group_id and type stay
        // numeric.
        msg.put("from_id", user.getUserId() + "");
        msg.put("to_id", message.getChatObjectId() + "");
        msg.put("group_id", message.getGroupId());
        msg.put("type", message.getMsgType());
        msg.put("body", body.toString());

        // Fixed routing target for send requests; sendAcknowledgement uses the same user but sets
        // no client_type.
        to.put("user", "__vlinkidc");
        to.put("client_type", "__idc");

        method.put("msg", msg);
        method.put("to", to);
        method.put("method", "send_message");
        method.put("session_token", user.getSessionToken());

        // Type 0 gets SendMessageCallback and every other type gets SendMessageResultCallback;
        // both receive the message, its display bean and the conversation.
        if (message.getMsgType() == 0) {
            callback = new SendMessageCallback(this, message, partition, bean);
        } else {
            callback = new SendMessageResultCallback(this, message, partition, bean);
        }

        // With a URL, the URL, the target and the serialised method go through sendRequest.
        // Without one, only the method object goes through sendRequest.
        if (message.getUrl() != null) {
            client.sendRequest(message.getUrl(), to, method.toString(), callback);
        } else {
            client.sendRequest(method, callback);
        }
    }

    /**
     * Reads the unread counter of one last_msg row matched by id and isGroup, or returns 0 when
     * there is no row; for example, userId 12 with category 1 queries chat_object_id = 12 and
     * isGroup = 1.
     */
    @Override
    public int getUnreadCountById(int userId, int category) {
        int unread_count = 0;
        String sql = "select un_read_count from last_msg where chat_object_id = " + userId + " and isGroup = " + category;
        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            unread_count = cursor.getInt(0);
        }
        cursor.close();
        return unread_count;
    }

    /**
     * Returns the interface TAG, the name ChatMessageServiceProvider.createService compares
     * against.
     */
    @Override
    public String getServiceName() {
        return TAG;
    }


    /**
     * This is the only write of currentUser apart from clearCurrentUser, which sets it back to
     * null.
     */
    @Override
    public void setCurrentUser(UserBean bean) {
        currentUser = bean;
    }

    /**
     * A negative page, for example -1, posts an empty LoadMoreEvent on the caller's thread so a
     * reply event still arrives; page 0 and above is loaded by a MessageLoadThread instead.
     */
    @Override
    public void loadMessages(UserBean conversation, int page) {
        if (page < 0) {
            LoadMoreEvent event = new LoadMoreEvent();
            event.setMessages(new ArrayList());
            de.greenrobot.event.EventBus.getDefault().post(event);
            return;
        }
        (new MessageLoadThread(this, conversation, page)).start();
    }

    /**
     * Acknowledges the newest stored message that has a server id; returns without sending when
     * there is no such message or no middleware client.
     */
    @Override
    public void sendAcknowledgement(UserBean conversation, User user) {
        ChatMessage message = this.queryLatestMessage(conversation);
        if (message == null) {
            return;
        }

        BaseLineTeleportClient client = this.middlewareService.getClient();
        if (client == null) {
            return;
        }

        try {
            JSONObject msg = new JSONObject();
            JSONObject to = new JSONObject();
            JSONObject acknow = new JSONObject();
            ResponseCallback call = new ReadReceiptCallback(this);

            // from_id is the conversation's own id, not the logged-in user's, and message_id is
            // the server id of that newest message.
            msg.put("from_id", conversation.getId());
            msg.put("message_id", message.getMsgId());

            to.put("user", "__vlinkidc");

            acknow.put("msg", msg);
            acknow.put("to", to);
            acknow.put("method", "acknowledgement");
            acknow.put("session_token", user.getSessionToken());

            client.sendRequest(acknow, call);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * With no middleware client, the callback runs at once on the caller's thread with a newly
     * constructed ResultInfo. If building the JSON throws, the error is only printed and the
     * callback is never called.
     */
    @Override
    public void sendAutoReply(final UserBean user, final User loginUser, final NetCallbackService callback) {
        try {
            JSONObject message = new JSONObject();
            JSONObject to = new JSONObject();
            JSONObject method = new JSONObject();

            message.put("to_id", user.getId());

            // Routed to user __vlink with client_type pc, unlike send and acknowledgement
            // requests.
            to.put("user", "__vlink");
            to.put("client_type", "pc");

            method.put("msg", message);
            method.put("to", to);
            method.put("method", "automatic_reply");
            method.put("session_token", loginUser.getSessionToken());

            BaseLineTeleportClient client = this.middlewareService.getClient();
            ResultInfo result = new ResultInfo();
            if (client != null) {
                client.sendRequest(method, new AutoReplyCallback(this, callback, result));
            } else {
                callback.onNetResult(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The old local row is deleted first. The same text, type and url then go out as a new
     * message, which gets a new time, the page current after the deletion, and a fresh row.
     */
    @Override
    public void resendMessage(TempDetailsMessageBean message, UserBean conversation) {
        deleteRecord(message.getMsgId());
        sendMessage(message.getMsgEntity(), message.getMsgType(), message.getMsgUrl(), conversation);
    }

    /**
     * Throws when text is null or empty or the conversation is null. sneakyThrow rethrows the
     * plain Throwable without wrapping it, so catching RuntimeException or Exception around this
     * call does not catch it.
     */
    @Override
    public void sendMessage(String text, int type, String url, UserBean conversation) {
        if (TextUtils.isEmpty(text) || conversation == null) {
            throw ChatMessageServiceImpl.<RuntimeException>sneakyThrow(
                    new Throwable("发送消息的参数错误(可能发送的文本为空,也可能传入的UserBean为空,请确认...)"));
        }
        final ChatMessage message = new ChatMessage();
        message.setEntity(text);
        // Category 1 fills the group id; any other category fills the chat object id, and the
        // other field keeps its default.
        if (conversation.getCategory() == 1) {
            message.setGroupId(conversation.getId());
        } else {
            message.setChatObjectId(conversation.getId());
        }

        // Time is stored in whole seconds, for example 12,345 ms becomes 12.
        message.setMsgTime(System.currentTimeMillis() / 1000L);
        message.setMsgType(type);
        message.setMsgSource(0);
        message.setMsgState(3);
        message.setUrl(url);
        // Computed before the save from rows already stored, so the new message joins the newest
        // existing message's page, or page 0 in an empty conversation.
        message.setPage(getLastPage(conversation));

        // The message is stored and both events are posted before any network work, so it shows
        // locally even if sending fails later.
        ChatMessage.saveMessage(message, this.context);

        LastMsgBean last = MessageConverter.toChatRecordForUser(message, conversation);
        LastMsgBean.saveLastMsg(last, this.context);

        // Display bean that travels with every SendMessageEvent for this message and has its state
        // changed together with the stored message.
        TempDetailsMessageBean partition = MessageConverter.toTempMessage(message, conversation);

        SendMessageEvent event = new SendMessageEvent(message, partition);
        de.greenrobot.event.EventBus.getDefault().post(event);

        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());

        // Send errors are printed. After an IOException the message is marked failed (state 4).
        // After a JSONException the stored row keeps the state it had when the error occurred.
        try {
            sendToServer(partition, message, conversation);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Both copies get state 4 before re-saving, the same as sendToServer does when there
            // is no client.
            message.setMsgState(4);
            partition.setMsgState(4);
            saveAndNotify(partition, message, conversation);
        }
    }

    /**
     * Page of the conversation's newest stored row, counting unsent local rows too; 0 when nothing
     * is stored, and for example 3 when the newest row is on page 3.
     */
    @Override
    public int getLastPage(UserBean conversation) {
        ChatMessage message = this.queryLastMessage(conversation);
        return message != null ? message.getPage() : 0;
    }

    /**
     * The row is deleted first, so the next query finds the newest remaining message, and last_msg
     * is rebuilt from that message rather than from the revoked one.
     */
    @Override
    public void revokeMessage(TempDetailsMessageBean partition, UserBean conversation) {
        deleteRecord(partition.getMsgId());
        ChatMessage message = queryLastMessage(conversation);
        LastMsgBean last = MessageConverter.toChatRecord(message);
        LastMsgBean.upsertLastMsg(last, this.context);

        // The event carries both the removed display bean and the message that is now the
        // conversation's last.
        DeleteMessageEvent event = new DeleteMessageEvent();
        event.setTempDetailsMessageBean(partition);
        event.setChatMessageBean(message);
        de.greenrobot.event.EventBus.getDefault().post(event);
        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Undoes the constructor's registrations, using the same listener and receiver instances.
     */
    @Override
    public void stop() {
        super.stop();
        this.middlewareService.removeCallback(this.middlewareListener);
        this.context.unregisterReceiver(this.messageReceiver);
    }

    @Override
    public int getMessageCount(UserBean conversation) {
        int count = 0;
        // Returns 0 when no message is stored. Otherwise counts only rows with a server id on the
        // newest message's page, and the category must be 0 or 1.
        ChatMessage message = this.queryLastMessage(conversation);
        if (message == null) {
            return count;
        }
        String sql = null;
        // For example, with the newest message on page 2 and seven rows with a server id on that
        // page, the result is 7, whatever pages 0 and 1 hold.
        if (conversation.getCategory() == 1) {
            sql = "select count(_id) ss from chat_record where group_id = " + conversation.getId() + " and msg_id != 0 and page = " + message.getPage();
        } else if (conversation.getCategory() == 0) {
            sql = "select count(_id) ss from chat_record where chat_object_id = " + conversation.getId() + " and msg_id != 0 and group_id = 0 and page = " + message.getPage();
        }
        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(this.context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    @Override
    public void clearCurrentUser() {
        currentUser = null;
    }

    /**
     * Sums un_read_count over every conversation row; notifyUnread compares this total with 1 to
     * pick its notification text.
     */
    @Override
    public int getTotalUnreadCount() {
        int count = 0;
        String sql = "select sum(un_read_count) from last_msg";
        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(this.context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * 刷新聊天
     *
     * @param conversation conversation
     */
    @Override
    public void refreshChat(UserBean conversation) {
        // Posts the locally stored last page first, then starts a server sync only when this
        // conversation's unread count is above 0.
        postMessageCount(conversation);
        if (getUnreadCount(conversation) > 0) {
            syncMessages(conversation);
        }
    }

    @Override
    public List getConversationList() {
        // Joins each last_msg row to the friend row with the same id and isGroup, newest first;
        // the left join leaves friend columns null when no contact matches.
        String sql = "select last_msg.[chat_object_id],last_msg.[isGroup],last_msg.[msg_time],last_msg.[msg_entity],last_msg" +
                ".[msg_state],friend.[alias],friend.[avatar],friend.[name],friend.[blocked],last_msg.[un_read_count] from last_msg " +
                "left join friend on last_msg.[chat_object_id] = friend.[id] and last_msg.[isGroup] = friend.[isGroup] ORDER BY last_msg.[msg_time] DESC";
        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(this.context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List list = new ArrayList();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                TempChatMessageBean tempChatMessageBean = TempChatMessageBean.fromCursor(cursor);
                // Leaves out rows with user id 0, rows with no friend name (unmatched joins among
                // them) and rows with time 0.
                if (tempChatMessageBean.getUserId() != 0
                        && tempChatMessageBean.getName() != null
                        && tempChatMessageBean.getMsgTime() != 0) {
                    list.add(tempChatMessageBean);
                }
            }
        }
        cursor.close();
        return list;
    }


    /**
     * 刷新数据方法
     *
     * @param conversation conversation
     */
    @Override
    public void postMessageCount(UserBean conversation) {
        // Posts a LoadNewEvent whose position is the last page number and whose messages are that
        // page's rows in time order, read on the caller's thread.
        int page = getLastPage(conversation);
        List messages = queryMessagePage(conversation, page);
        LoadNewEvent event = new LoadNewEvent();
        event.setPosition(page);
        event.setMessages(messages);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    @Override
    public void clearAllMessages() {
        // Deletes every message row and every conversation row; no event is posted here.
        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(this.context).getWritableDatabase();
        db.delete("chat_record", null, null);
        db.delete("last_msg", null, null);
    }

    @Override
    public void syncMessages(UserBean conversation) {
        // The fetch runs in FetchMessagesThread, so this returns at once.
        FetchMessagesThread thread = new FetchMessagesThread(this, conversation);
        thread.start();
    }

    @Override
    public int getUnreadCount(UserBean conversation) {
        // Same lookup as getUnreadCountById, with id and category taken from the bean; 0 when no
        // row exists.
        String sql = "select un_read_count from last_msg where chat_object_id = " + conversation.getId() + " and isGroup = " + conversation.getCategory();
        int messageCount = 0;
        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(this.context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            messageCount = cursor.getInt(0);
        }
        cursor.close();
        return messageCount;
    }

    @Override
    public void markAsRead(UserBean conversation) {
        // Zeroes the conversation's unread counter using bound arguments, then posts RefreshEvent;
        // when no row matches, nothing is updated but the event is still posted.
        ContentValues values = new ContentValues();
        values.put("un_read_count", 0);
        String where = "chat_object_id = ? and isGroup = ?";
        String[] whereArgs = new String[]{"" + conversation.getId(), "" + conversation.getCategory()};
        VlinkDatabaseHelper.getInstance(this.context)
                .getWritableDatabase().update("last_msg", values, where, whereArgs);
        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Reads one page of a conversation in ascending time order and attaches alias, name and avatar
     * from friend through a left join. The page column is not selected, so each bean is given the
     * requested page afterwards.
     */
    final List queryMessagePage(UserBean conversation, int page) {
        String sql = null;
        if (conversation.getCategory() == 1) {
            // Group pages match group_id and join on chat_object_id against friend rows with
            // isGroup 1; direct pages below match chat_object_id with group_id 0 and join rows
            // with isGroup 0.
            sql = "select t.[_id],t.[msg_time],t.[msg_type],t.[msg_entity],t.[msg_url],t.[msg_source],t.[msg_state],friend.[alias],friend.[name],friend.[avatar],friend.[id],friend.[isGroup] from (select chat_record.[chat_object_id],chat_record.[_id],chat_record.[msg_time],chat_record.[msg_type],chat_record.[msg_entity],chat_record.[msg_url],chat_record.[msg_source],chat_record.[msg_state] from chat_record where chat_record.[group_id] = " + conversation.getId() + " and chat_record.[page] = " + page + ") t left join friend on t.[chat_object_id] = friend.[id] and friend.[isGroup] = 1 ORDER BY t.[msg_time]";
        } else if (conversation.getCategory() == 0) {
            sql = "select t.[_id],t.[msg_time],t.[msg_type],t.[msg_entity],t.[msg_url],t.[msg_source],t.[msg_state],friend.[alias],friend.[name],friend.[avatar],friend.[id],friend.[isGroup] from (select chat_record.[chat_object_id],chat_record.[_id],chat_record.[msg_time],chat_record.[msg_type],chat_record.[msg_entity],chat_record.[msg_url],chat_record.[msg_source],chat_record.[msg_state] from chat_record where chat_record.[chat_object_id] = " + conversation.getId() + " and chat_record.[group_id] = 0 and chat_record.[page] = " + page + ") t left join friend on t.[chat_object_id] = friend.[id] and friend.[isGroup] = 0 ORDER BY t.[msg_time]";
        }
        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(this.context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List message = new ArrayList<>();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                if (cursor.moveToPosition(i)) {
                    TempDetailsMessageBean partitionMessageBean = TempDetailsMessageBean.fromCursor(cursor);
                    partitionMessageBean.setPage(page);
                    message.add(partitionMessageBean);
                }
            }
        }
        cursor.close();
        return message;
    }

    /**
     * Finds the newest message that has a server id (msg_id != 0), skipping local rows that have
     * none yet. The outer query matches on msg_time alone, only the first returned row is used,
     * and null comes back when nothing matches.
     */
    private ChatMessage queryLatestMessage(UserBean conversation) {
        String sql = null;

        if (conversation.getCategory() == 1) {
            sql = "select _id,chat_object_id,group_id,msg_time,msg_type,msg_entity,msg_url,msg_state,msg_id,msg_source,developer_id,page from chat_record where msg_time = (select max(msg_time)  from chat_record where group_id = " + conversation.getId() + " and msg_id != 0 )";
        } else if (conversation.getCategory() == 0) {
            sql = "select _id,chat_object_id,group_id,msg_time,msg_type,msg_entity,msg_url,msg_state,msg_id,msg_source,developer_id," +
                    "page from chat_record where msg_time = (select max(msg_time)  from chat_record where chat_object_id = " + conversation.getId() + " and msg_id != 0 and group_id = 0)";
        }

        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(this.context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        ChatMessage retMessage = null;
        if (cursor.moveToFirst()) {
            retMessage = ChatMessage.fromCursor(cursor);
        }
        cursor.close();
        return retMessage;
    }

    /**
     * Newest stored message of the conversation, including local rows with no server id, such as
     * one sendMessage has just saved; it feeds page numbers and revokeMessage's rebuild of
     * last_msg, and is null for an empty conversation.
     */
    private ChatMessage queryLastMessage(UserBean conversation) {
        String sql = null;

        if (conversation.getCategory() == 1) {
            sql = "select _id,chat_object_id,group_id,msg_time,msg_type,msg_entity,msg_url,msg_state,msg_id,msg_source,developer_id,page from chat_record where msg_time = (select max(msg_time)  from chat_record where group_id = " + conversation.getId() + ")";
        } else if (conversation.getCategory() == 0) {
            sql = "select _id,chat_object_id,group_id,msg_time,msg_type,msg_entity,msg_url,msg_state,msg_id,msg_source,developer_id,page from chat_record where msg_time = (select max(msg_time)  from chat_record where chat_object_id = " + conversation.getId() + " and group_id = 0)";
        }

        SQLiteDatabase db = VlinkDatabaseHelper.getInstance(this.context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        ChatMessage message = null;
        if (cursor.moveToFirst()) {
            message = ChatMessage.fromCursor(cursor);
        }
        cursor.close();
        return message;
    }

    /**
     * Accessors for PushReceiver, the send callbacks and MessageLoadThread.
     */
    static void notifyUnreadFor(ChatMessageServiceImpl service, ChatMessage message) {
        service.notifyUnread(message);
    }

    static void saveAndNotifyFor(ChatMessageServiceImpl service, TempDetailsMessageBean tempMessageBean, ChatMessage message, UserBean bean) {
        service.saveAndNotify(tempMessageBean, message, bean);
    }

    void fetchMessagesFor(UserBean user, int page) {
        fetchMessages(user, page);
    }

    /**
     * 抛出未声明的异常(不做包装)
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the Throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw before the call, and no value
        // is ever returned.
        throw (T) thrown;
    }

}
