/*
 * Overlay that shows recording feedback: an animated icon with a drag-up-to-cancel hint, or a
 * static cancel icon with a release-to-cancel hint. It starts invisible; showRecording,
 * showCancelHint and hide switch between these states, make the view visible or invisible as
 * needed and stop any running animation first.
 */
package com.telvorix.vlink.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

public class VoiceIndicatorView extends RelativeLayout {

    // 录音中的背景图片
    private int listeningImage = R.drawable.voice_indicator_bg;
    // 取消录音的背景图片
    private int cancelImage = R.mipmap.vlink_voice_shengying_close;
    // 录音状态提示文字
    private String[] hints = {"向上拖动,取消发送", "松开手指,取消发送"};

    private ImageView iconView;
    private TextView hintView;
    private AnimationDrawable animation;

    public VoiceIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public VoiceIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VoiceIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化信息
     * @param context 上下文对象
     */
    private void init(Context context) {
        // Attaches the layout as children of this view, so findViewById below finds its icon and
        // text views.
        inflate(context, R.layout.voice_indicator_view, this);
        iconView = (ImageView) findViewById(R.id.imageView1);
        hintView = (TextView) findViewById(R.id.textView1);
        setVisibility(INVISIBLE);
    }

    /**
     * 显示录音中的状态
     */
    public void showRecording() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
        }
        iconView.setImageResource(listeningImage);
        // Stops the previous animation before its reference is overwritten below.
        if (animation != null) {
            animation.stop();
        }
        // Read after setImageResource, so this is the listening image just set; the cast requires
        // that resource to be an animation.
        animation = (AnimationDrawable) iconView.getDrawable();
        animation.start();
        // hints[0] tells the user to drag up to cancel; hints[1], used in showCancelHint, says
        // releasing cancels.
        hintView.setText(hints[0]);
    }

    /**
     * 显示取消录音的提示
     */
    public void showCancelHint() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (animation != null) {
            animation.stop();
        }
        iconView.setImageResource(cancelImage);
        hintView.setText(hints[1]);
    }

    /**
     * 隐藏录音状态指示界面
     */
    public void hide() {
        if (animation != null) {
            animation.stop();
        }
        if (getVisibility() != View.INVISIBLE) {
            setVisibility(INVISIBLE);
        }
    }
}
