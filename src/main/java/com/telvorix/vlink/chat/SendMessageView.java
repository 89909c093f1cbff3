/*
 * Renders one outgoing chat message row with the sender's avatar, a status line, and either text
 * or a sized image. The status line holds the formatted time plus the send state. Binding runs
 * inside setTempDatailsMessageBean, so options set afterwards do not change the current row. Any
 * click on the bubble goes to the ChatItemListener as a message action, and long presses go to the
 * context menu listener passed to the constructor.
 */
package com.telvorix.vlink.chat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telvorix.user.service.User;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.telvorix.util.ImageUtils;
import com.telvorix.util.StorageUtils;
import com.telvorix.util.TimeUtil;
import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.callback2.ChatItemListener;
import com.bratelio.vanke.sunan.mobile.R;

public class SendMessageView extends RelativeLayout implements View.OnClickListener {

    private ChatItemListener detailsListener;
    private FrameLayout contentFrame;
    private ImageView headImage;
    private TextView contentText;
    private TextView statusText;
    private ImageView messageImage;
    private TempDetailsMessageBean messageBean;
    private User sender;
    private DisplayImageOptions displayOptions;
    private View.OnCreateContextMenuListener contextMenuListener;

    public SendMessageView(Context context, User sender, View.OnCreateContextMenuListener l) {
        super(context);
        this.sender = sender;
        this.contextMenuListener = l;
        inflate(context, R.layout.details_send_view, this);
        contentFrame = (FrameLayout) findViewById(R.id.framelayout);
        messageImage = (ImageView) findViewById(R.id.msg_iv);
        headImage = (ImageView) findViewById(R.id.head_image);
        contentText = (TextView) findViewById(R.id.textView1);
        statusText = (TextView) findViewById(R.id.textView2);
        // Only the bubble gets a click listener; the avatar has none, so onClick never needs to
        // tell views apart.
        contentFrame.setOnClickListener(this);
        contentFrame.setOnCreateContextMenuListener(l);
    }

    private void bindMessage() {
        long time = messageBean.getMsgTime();
        // States 3 and 4 each get their own background and status text; every other state,
        // including unexpected values, falls through to the third branch.
        if(messageBean.getMsgState() == 3) {
            contentFrame.setBackgroundResource(R.drawable.details_sending_view_bg);
            statusText.setText(TimeUtil.formatTimestamp(time)+"\n发送中");
        } else if(messageBean.getMsgState() == 4) {
            contentFrame.setBackgroundResource(R.drawable.details_send_fail_view_bg);
            statusText.setText(TimeUtil.formatTimestamp(time)+"\n发送失败");
        } else {
            contentFrame.setBackgroundResource(R.drawable.details_send_succeed_view_bg);
            statusText.setText(TimeUtil.formatTimestamp(time)+"\n发送成功");
        }
        contentFrame.setPadding(16, 2, 16, 2);
        // The avatar always comes from the sender User, unlike the received row, which prefers a
        // per-message avatar.
        ImageUtil.displayImage(getContext(), IconPathResolver.resolve(sender.getAvatar()), headImage, displayOptions);
        if(messageBean.getMsgType() == 2) { 
            contentText.setVisibility(View.GONE);
            messageImage.setVisibility(View.VISIBLE);
            // As in the received row, parseSize turns the entity into a width at index 0 and a
            // height at index 1, which are applied before the image loads into an emptied
            // ImageView.
            int[] size = ImageUtils.parseSize(getContext(), messageBean.getMsgEntity());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) messageImage.getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            messageImage.setLayoutParams(params);
            messageImage.setImageDrawable(null);
            if (messageBean.getMsgUrl().startsWith(StorageUtils.getInstance(getContext()).resolveStoragePath())) {
                ImageUtil.displayImage(getContext(), "file://"
                        + messageBean.getMsgUrl(), messageImage,
                        displayOptions); 
            } else {
                ImageUtil.displayImage(getContext(), IconPathResolver.resolve(messageBean.getMsgUrl()), messageImage, displayOptions);
            }
        }else{ 
            messageImage.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            // Here only type 0 is shown as plain text and type 1 gets a suffix; other types leave
            // contentText unchanged.
            if(messageBean.getMsgType() == 0) { // 文字消息
                contentText.setText(messageBean.getMsgEntity());
            } else if(messageBean.getMsgType() == 1) { // 语音
                contentText.setText(messageBean.getMsgEntity() + "   点击播放");
            }
        }
    }

    public View.OnCreateContextMenuListener getContextMenuListener() {
        return contextMenuListener;
    }

    public ChatItemListener getOnVlinkDetailsListener() {
        return detailsListener;
    }

    @Override
    public void onClick(View v) {
        if(detailsListener != null) {
            detailsListener.onMessageAction(messageBean, v);
        }
    }

    public void setOnVlinkDetailsListener(ChatItemListener vlinkDetailsListener) {
        this.detailsListener = vlinkDetailsListener;
    }


    public void setOptions(DisplayImageOptions options) {
        displayOptions = options;
    }

    public void setTempDatailsMessageBean(TempDetailsMessageBean detailsMessageBean) {
        this.messageBean = detailsMessageBean;
        contentFrame.setTag(detailsMessageBean);
        // A null bean is still stored and tagged, but the row's views keep whatever they showed
        // before.
        if(detailsMessageBean != null) { // 发送消息
            bindMessage();
        }
    }
}
