/*
 * Renders one incoming chat message row: the sender's avatar, an optional name line, and either
 * text or a sized image. The constructor inflates the layout and wires up clicks and the
 * long-press menu. setTempDatailsMessageBean binds at once with whatever image options are set at
 * that moment. Clicks on the bubble and the avatar go to the ChatItemListener set through
 * setOnVlinkDetailsListener.
 */
package com.telvorix.vlink.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.telvorix.util.ImageUtils;
import com.telvorix.util.StorageUtils;
import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.callback2.ChatItemListener;
import com.bratelio.vanke.sunan.mobile.R;

public class ReceiveMessageView extends RelativeLayout implements View.OnClickListener {

    private ChatItemListener detailsListener;
    private FrameLayout contentFrame;
    private ImageView headImage;
    private TextView contentText;
    private TextView timeText;
    private ImageView messageImage;
    private TempDetailsMessageBean messageBean;
    private UserBean userBean;
    private DisplayImageOptions displayOptions;
    private View.OnCreateContextMenuListener contextMenuListener;

    public ReceiveMessageView(Context context, UserBean userBean, View.OnCreateContextMenuListener l) {
        super(context);
        this.userBean = userBean;
        this.contextMenuListener = l;
        inflate(context, R.layout.details_receive_view, this);
        messageImage = (ImageView) findViewById(R.id.msg_iv);
        contentFrame = (FrameLayout) findViewById(R.id.framelayout);
        headImage = (ImageView) findViewById(R.id.head_image);
        contentText = (TextView) findViewById(R.id.textView1);
        timeText = (TextView) findViewById(R.id.textView2);
        contentFrame.setOnClickListener(this);
        headImage.setOnClickListener(this);
        contentFrame.setOnCreateContextMenuListener(l);
    }

    private void bindMessage() {
        // The per-message avatar takes priority over the conversation's UserBean avatar; the
        // fallback is used when that avatar is null or empty.
        if (!TextUtils.isEmpty(messageBean.getChatObjectAvatar())) {
            ImageUtil.displayImage(getContext(),
                    IconPathResolver.resolve(messageBean.getChatObjectAvatar()), headImage,
                    displayOptions);
        } else {
            ImageUtil.displayImage(getContext(), IconPathResolver.resolve(userBean.getAvatar()),
                    headImage, displayOptions);
        }
        // Only a category 1 conversation shows timeText, here filled with the sender's name using
        // the same message-first fallback; for other categories its visibility is left untouched.
        if (userBean.getCategory() == 1) {

            timeText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(messageBean.getChatObjectName())) {
                timeText.setText(messageBean.getChatObjectName());
            } else {
                timeText.setText(userBean.getName());
            }
        }
        // setPadding takes pixels, so these values do not scale with screen density.
        contentFrame.setPadding(16, 2, 16, 2);

        if (messageBean.getMsgType() == 2) { // 圖片消息
            contentText.setVisibility(View.GONE);
            messageImage.setVisibility(View.VISIBLE);
            // parseSize derives the width and height from the message entity, so the ImageView is
            // sized before loading, and clearing the drawable stops a previous picture from
            // showing while the new one loads.
            int[] size = ImageUtils.parseSize(getContext(), messageBean.getMsgEntity());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) messageImage.getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            messageImage.setLayoutParams(params);
            messageImage.setImageDrawable(null);
            if (messageBean.getMsgUrl().startsWith(StorageUtils.getInstance(getContext()).resolveStoragePath())) {
                ImageUtil.displayImage(getContext(), "file://" + messageBean.getMsgUrl(),
                        messageImage, displayOptions); 
            } else {
                ImageUtil.displayImage(getContext(), IconPathResolver.resolve(messageBean.getMsgUrl()),
                        messageImage, displayOptions);
            }
        } else {
            messageImage.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            // Types 0 and 4 show the entity as text, and type 1 appends a suffix to it; any other
            // non-image type leaves contentText showing whatever it held before.
            if (messageBean.getMsgType() == 0 || messageBean.getMsgType() == 4) { // 文字消息
                contentText.setText(messageBean.getMsgEntity());
            } else if (messageBean.getMsgType() == 1) { // 语音
                contentText.setText(messageBean.getMsgEntity() + "   点击播放");
            }
        }
    }

    public ChatItemListener getOnVlinkDetailsListener() {
        return detailsListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing. The view id decides between a message action and
        // a member action built from the message's chat type and unread count.
        if (detailsListener != null) {
            if (v.getId() == contentFrame.getId()) {
                detailsListener.onMessageAction(messageBean, v);
            } else if (v.getId() == headImage.getId()) {
                detailsListener.onChildAction(messageBean.getChatType(), messageBean.getUnreadCount(), v);
            }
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
        // The bean is tagged on the bubble even when null, because MessageContextMenuListener
        // reads that tag; a null bean skips binding.
        contentFrame.setTag(detailsMessageBean);
        if (detailsMessageBean != null) {
            bindMessage();
        }
    }
}
