/*
 * Shows one conversation with the given UserBean: a pull-to-refresh message list, an input bar for
 * text, voice and pictures, and a voice recording indicator. Input callbacks send through
 * ChatMessageService, and the results come back later as EventBus events that change the shared
 * messages list; ChatHandler on the main looper then redraws and scrolls it after 500 ms. Paging
 * state lives in oldestMessageId and loadedCount, which PullRefreshListener and ChatHandler read.
 * Events arrive only while the view is attached, and onActivityResult and onContextItemSelected
 * are not View callbacks, so the host has to call them.
 */
package com.telvorix.vlink.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.PickerCallback;
import com.telvorix.base.widget.VlinkChatInputView;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.AudioRecorder;
import com.telvorix.util.ClipboardUtil;
import com.telvorix.util.ImageUtils;
import com.telvorix.util.StorageUtils;
import com.telvorix.vlink.adapter.VlinkListAdapter;
import com.telvorix.vlink.bean.ConversationBean;
import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.callback2.ChatItemListener;
import com.telvorix.vlink.converter.MessageConverter;
import com.telvorix.vlink.event.DeleteMessageEvent;
import com.telvorix.vlink.event.LoadMoreEvent;
import com.telvorix.vlink.event.LoadNewEvent;
import com.telvorix.vlink.event.MessageListEvent;
import com.telvorix.vlink.event.ReceiveMessageEvent;
import com.telvorix.vlink.event.SendMessageEvent;
import com.telvorix.vlink.service.ChatMessageService;
import com.telvorix.vlink.service.UserBeanService;
import com.telvorix.vlink.widget.PictureSelectListener;
import com.telvorix.vlink.widget.SelectPicturePopupWindow;
import com.telvorix.vlink.widget.VoiceIndicatorView;
import com.bratelio.vanke.sunan.mobile.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatView extends FrameLayout implements PickerCallback {
    /**
     * Request codes the host passes back into onActivityResult: 0x58 for a picked image, 0x59 for
     * a camera capture.
     */
    public static final int REQUEST_PICK_IMAGE = 0x58;
    public static final int REQUEST_CAPTURE_IMAGE = 0x59;
    /**
     * Start value of oldestMessageId, meaning no page has loaded yet; PullRefreshListener tests
     * against the same 100000000 literal, so the two must change together.
     */
    private static final int MAX_MESSAGE_ID = 100000000;
    private VlinkChatInputView inputView;
    private VoiceIndicatorView voiceIndicator;
    PullToRefreshListView refreshListView;
    ListView listView;
    private User userInfo;
    private UserService userService;
    UserBeanService userBeanService;
    ChatMessageService chatMessageService;
    /**
     * Raw list of TempDetailsMessageBean, the same instance the adapter shows; event handlers
     * change it and then ask ChatHandler to redraw.
     */
    List messages;
    VlinkListAdapter adapter = null;
    /**
     * Id of the oldest loaded message, replaced by the position of every non-empty LoadNewEvent or
     * LoadMoreEvent.
     */
    int oldestMessageId = MAX_MESSAGE_ID;
    /**
     * Size of the last batch of older messages, used by ChatHandler to keep the reading position
     * after prepending.
     */
    int loadedCount = 0;
    private Handler handler = new ChatHandler(this,Looper.getMainLooper());

    private OnRefreshListener refreshListener = new PullRefreshListener(this);
    private PictureSelectListener voiceListener = new PhotoPickMenuListener(this);
    /**
     * Camera capture target: onActivityResult requires imageUri to be non-null but decodes
     * imagePath, and resets both only after a successful decode.
     */
    Uri imageUri = null;
    String imagePath = null;
    private ChatItemListener chatItemListener = new DetailsClickListener(this);
    private final int ITEM_TYPE_TEXT = 1;
    private final int ITEM_TYPE_IMAGE = 2;
    private final int ITEM_TYPE_VOICE = 3;
    /**
     * Message the context menu acts on; onContextItemSelected clears it after every choice.
     */
    TempDetailsMessageBean selectedMessage = null;
    private View.OnCreateContextMenuListener contextMenuListener = new MessageContextMenuListener(this);
    /**
     * Non-null only while a recording runs, from onShow until onToggle or detachment.
     */
    private AudioRecorder voiceRecorder = null;
    /**
     * Open chat partner: category 0 is a person and 1 a group, as the receive filter checks.
     */
    UserBean user;

    public ChatView(Context context,UserBean userBean) {
        super(context);
        user = userBean;
        initViews(context);
    }

    /**
     * The context must be both an Activity and a BaseActivity, because both casts happen here. The
     * adapter gets the messages list itself, so later changes show after notifyDataSetChanged.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.chat_view, this);
        inputView = (VlinkChatInputView) findViewById(R.id.vlinkChatInputView);
        voiceIndicator = (VoiceIndicatorView) findViewById(R.id.voiceIndicatorView);
        refreshListView = (PullToRefreshListView) findViewById(R.id.formclient_listview);
        listView = refreshListView.getRefreshableView();
        inputView.setEvent(this);
        // A text composed for this chat elsewhere (the booking form's extra "MSG") waits in the input.
        ((EditText) findViewById(R.id.formclient_text)).setText(((Activity) context).getIntent().getStringExtra("MSG"));
        refreshListView.setOnRefreshListener(refreshListener);
        userService = (UserService) ((BaseActivity) context).getService(UserService.TAG);
        userBeanService = (UserBeanService) ((BaseActivity) context).getService(UserBeanService.TAG);
        chatMessageService = (ChatMessageService) ((BaseActivity) context).getService(ChatMessageService.TAG);
        userInfo = userService.getUser();
        messages = new ArrayList<TempDetailsMessageBean>();
        adapter = new VlinkListAdapter(context,user,messages,chatItemListener, contextMenuListener);
        listView.setAdapter(adapter);
    }

    /**
     * Callers pass type 0 for text, 1 for voice and 2 for an image. Any Throwable is caught; for
     * text the content goes back into the input field, since onInput cleared it before sending.
     */
    private void sendMessageToServer(String content, int type, String url, UserBean user) {
        try {
            chatMessageService.sendMessage(content, type, url, user);
        } catch (Throwable e) {
            e.printStackTrace();
            if(type == 0) ((EditText) findViewById(R.id.formclient_text)).setText(content);
            ((BaseSecondaryActivity) getContext()).showInfoToast("发送失败");
        }
    }

    private void sendVoice(String url, String duration) {
        // A voice message carries its duration label as content and the recording path as url.
        sendMessageToServer(duration, 1, url, user);
    }

    private void sendImage(String path, int[] wh) {
        // Content is width*height, so {640, 480} gives 640*480.
        sendMessageToServer(wh[0] + "*" + wh[1], 2, path, user);
    }

    /**
     * Hides the keyboard and opens the picture picker at the bottom center; the choice goes to
     * PhotoPickMenuListener.
     */
    @Override
    public void onConfirm() {
        ((BaseSecondaryActivity) getContext()).hideSoftInput();
        SelectPicturePopupWindow picturePopupWindow = new SelectPicturePopupWindow(getContext());
        picturePopupWindow.setListener(voiceListener);
        picturePopupWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Results other than RESULT_OK are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode==REQUEST_CAPTURE_IMAGE) {
                if(imageUri!=null) {
                    try {
                        // The bitmap is decoded only to read its size and is recycled at once; the
                        // file path, not the bitmap, is what gets sent.
                        Bitmap bitmap = ImageUtils.decodeScaled(imagePath);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            int[] wh = new int[2];
                            wh[0] = bitmap.getWidth();
                            wh[1] = bitmap.getHeight();
                            bitmap.recycle();
                            imageUri = null;
                            sendImage(imagePath, wh);
                            imagePath = null;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }else if(requestCode == REQUEST_PICK_IMAGE) {
                // On this path data is used without a null check.
                Uri uri = data.getData();
                if(uri!=null) {
                    String path = ImageUtils.getFilePath(getContext(), uri);
                    if(path!=null) {
                        try {
                            Bitmap bitmap = ImageUtils.decodeScaled(path);
                            if (bitmap != null) {
                                int[] wh = new int[2];
                                wh[0] = bitmap.getWidth();
                                wh[1] = bitmap.getHeight();
                                bitmap.recycle();
                                sendImage(path, wh);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onInput(String message) {
        // Null or empty input sends nothing; the input is cleared before sending.
        if(message != null && message.length() > 0) {
            inputView.clearInput();
            sendMessageToServer(message, 0, null,user);
        }
    }

    /**
     * Ends a recording. With send false the file is deleted. With send true it is stopped and sent
     * only if it lasted 2,000 to 60,000 ms inclusive; otherwise it is deleted and a toast is
     * shown. Either way voiceRecorder ends as null.
     */
    @Override
    public void onToggle(boolean send) {
        voiceIndicator.hide();
        if(send) {
            if(voiceRecorder!=null) {
                voiceRecorder.stop();
                String path = voiceRecorder.getOutputPath();
                long time = voiceRecorder.getDuration();
                if(time> DateUtils.MINUTE_IN_MILLIS) {
                    ((BaseSecondaryActivity) getContext()).showInfoToast("时间超过60s 放弃发送！");
                    voiceRecorder.deleteOutput();
                    voiceRecorder = null;
                    return;
                }
                if(time < 2* DateUtils.SECOND_IN_MILLIS) {
                    ((BaseSecondaryActivity) getContext()).showInfoToast("时间太短！发送已取消");
                    voiceRecorder.deleteOutput();
                    voiceRecorder = null;
                    return;
                }
                // Duration is truncated to whole seconds, so 4,700 ms gives 4"语音.
                sendVoice(path, (time/ DateUtils.SECOND_IN_MILLIS) + "\"语音");
            }
        }else {
            if(voiceRecorder!=null) voiceRecorder.deleteOutput();
        }
        voiceRecorder = null;
    }

    /**
     * Menu item 1 copies the text, 2 resends and 3 revokes; with no selected message nothing
     * happens. The item is always reported as handled.
     */
    public boolean onContextItemSelected(MenuItem item) {
        if(selectedMessage != null) switch (item.getItemId()) {
            case 1:
                ClipboardUtil.copyToClipboard(getContext(), selectedMessage.getMsgEntity());
                break;
            case 2:
                // Rows are found by msgId, and the first match wins.
                int index = -1;
                for(int i = 0;i < messages.size();i ++) {
                    if(selectedMessage.getMsgId() == ((TempDetailsMessageBean)messages.get(i)).getMsgId()) {
                        index = i;
                        break;
                    }
                }
                if(index!=-1) {
                    // The row is taken out before resending; if resending throws, it goes back at
                    // the same index, so the list is unchanged.
                    messages.remove(index);
                    try {
                        chatMessageService.resendMessage(selectedMessage, user);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        messages.add(index, selectedMessage);
                        ((BaseSecondaryActivity) getContext()).showInfoToast("发送失败");
                    }
                }
                break;
            case 3:
                index = -1;
                for(int i = 0;i < messages.size();i ++) {
                    if(selectedMessage.getMsgId() == ((TempDetailsMessageBean)messages.get(i)).getMsgId()) {
                        index = i;
                        break;
                    }
                }
                if(index!=-1) {
                    // Revoking removes the row at once and has no rollback.
                    messages.remove(index);
                    chatMessageService.revokeMessage(selectedMessage,user);
                }
                break;
            default:
                break;
        }
        selectedMessage = null;
        return true;
    }

    /**
     * Shows the recording indicator and starts a recording. Without a storage path it only shows a
     * toast, leaving voiceRecorder null, so a later onToggle sends nothing.
     */
    @Override
    public void onShow() {
        voiceIndicator.showRecording();
        StorageUtils utils = StorageUtils.getInstance(getContext());
        String path = utils.resolveStoragePath();
        if(path == null) ((BaseSecondaryActivity) getContext()).showInfoToast("无法录音，没有足够的存储空间");
        else {
            path = path + "/Android/Data/com.example.voicechat/record.nomedia/";
            voiceRecorder = new AudioRecorder(path);
            voiceRecorder.start();
        }
    }

    /**
     * Only the indicator changes; the recording keeps running until onToggle.
     */
    @Override
    public void onHide() {
        voiceIndicator.showCancelHint();
    }

    /**
     * Switches the indicator back from the cancel hint to recording.
     */
    @Override
    public void onReset() {
        voiceIndicator.showRecording();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with EventBus.getDefault().unregister(this) on detach. Afterwards the chat is refreshed, then marked read
        // and acknowledged.
        EventBus.getDefault().register(this);
        chatMessageService.refreshChat(user);
        chatMessageService.markAsRead(user);
        chatMessageService.sendAcknowledgement(user,userInfo);
    }

    /**
     * Leaving the view stops and deletes any unfinished recording, then marks the chat read and
     * acknowledges it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if(voiceRecorder != null) {
            voiceRecorder.stop();
            voiceRecorder.deleteOutput();
            voiceRecorder = null;
        }
        chatMessageService.markAsRead(user);
        chatMessageService.sendAcknowledgement(user,userInfo);
    }

    /**
     * Only redraws; this handler removes nothing from messages.
     */
    public void onEventMainThread(DeleteMessageEvent deleteMessageEvent) {
        System.out.println("删除消息" + deleteMessageEvent);
        adapter.notifyDataSetChanged();
    }

    /**
     * refreshChat runs once for each conversation that matches the open chat by id and group flag,
     * so it can run more than once.
     */
    public void onEventMainThread(MessageListEvent messageListEvent) {
        System.out.println("消息记录需要拉取一次最新的消息" + messageListEvent);
        for(ConversationBean record : (List<ConversationBean>) messageListEvent.getChatRecord().getConversations()) {
            if(record.getChatObjectId() == user.getId() && record.getIsGroup() == user.getCategory()) {
                chatMessageService.refreshChat(user);
            }
        }
    }

    /**
     * The refresh animation ends after 200 ms in every case. Null means the load failed and empty
     * means there is no older history; otherwise the batch goes in front, oldest first, and
     * ChatHandler scrolls to loadedCount + 1 after 500 ms.
     */
    public void onEventMainThread(LoadMoreEvent messageEvent) {
        System.out.println("拉取更多消息" + messageEvent.toString());
        handler.postDelayed(new ScrollRefreshTask(this), 200);
        List msgs = messageEvent.getMessages();
        if(msgs == null) ((BaseSecondaryActivity) getContext()).showInfoToast("拉取消息失败");
        else if(msgs.size() == 0) ((BaseSecondaryActivity) getContext()).showWarningToast("没有更多消息");
        else {
            oldestMessageId = messageEvent.getPosition();
            loadedCount = msgs.size();
            messages.addAll(0, msgs);
            handler.sendEmptyMessageDelayed(10000,500);
        }
    }

    /**
     * Replaces the whole list with the latest page. An empty page returns without redrawing,
     * though the refresh animation still ends.
     */
    public void onEventMainThread(LoadNewEvent messageEvent) {
        System.out.println("拉取新消息" + messageEvent.toString());
        handler.postDelayed(new PullRefreshTask(this), 200);
        List msgs = messageEvent.getMessages();
        if(msgs == null) ((BaseSecondaryActivity) getContext()).showInfoToast("拉取消息失败");
        else if(msgs.size() == 0) return;
        else {
            oldestMessageId = messageEvent.getPosition();
            messages.clear();
            messages.addAll(msgs);
            handler.sendEmptyMessageDelayed(10001, 500);
        }
    }


    /**
     * Group messages (non-zero groupId) are shown only if the open chat is that group, and
     * one-to-one messages only if it is that person; messages from other chats are dropped here.
     */
    public void onEventMainThread(ReceiveMessageEvent messageEvent) {
        System.out.println("收到消息" + messageEvent);
        if(messageEvent.getChatMessageBean().getGroupId() != 0) {
            if(messageEvent.getChatMessageBean().getGroupId() == user.getId() && user.getCategory() == 1) {
                // The sender is looked up as a person (category 0), so the row gets the sender's
                // name and avatar rather than the group's.
                UserBean ub = userBeanService.findUserBean(messageEvent.getChatMessageBean().getChatObjectId(),0);
                // The converted bean is stored back on the event before it is added to the list.
                messageEvent.setTempDetailsMessageBean(MessageConverter.toTempMessage(messageEvent.getChatMessageBean(), ub));
                messages.add(messageEvent.getTempDetailsMessageBean());
                handler.sendEmptyMessageDelayed(10001, 500);
            }
        }else {
            if(messageEvent.getChatMessageBean().getChatObjectId() == user.getId() && user.getCategory() == 0) {
                messageEvent.setTempDetailsMessageBean(MessageConverter.toTempMessage(messageEvent.getChatMessageBean(), user));
                messages.add(messageEvent.getTempDetailsMessageBean());
                handler.sendEmptyMessageDelayed(10001, 500);
            }
        }
    }

    /**
     * A row with the same msgId is replaced in place; otherwise the message is appended. Either
     * way the list scrolls to the end after 500 ms.
     */
    public void onEventMainThread(SendMessageEvent messageEvent) {
        System.out.println("发送消息" + messageEvent.toString());
        int index = -1;
        for(int i = 0;i < messages.size();i ++) {
            // Null rows are skipped during the search.
            if(messages.get(i) != null && ((TempDetailsMessageBean)messages.get(i)).getMsgId() == messageEvent.getTempDetailsMessageBean().getMsgId()) {
                index = i;
                break;
            }
        }
        if(index == -1) messages.add(messageEvent.getTempDetailsMessageBean());
        else {
            messages.remove(index);
            messages.add(index, messageEvent.getTempDetailsMessageBean());
        }
        handler.sendEmptyMessageDelayed(10001, 500);
    }
}
