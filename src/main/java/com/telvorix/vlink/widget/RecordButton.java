/*
 * Press-and-hold button that turns touches into RecordListener callbacks. A press starts
 * recording, dragging up past a fixed distance sends a cancel hint, coming back to the starting
 * height sends a resume hint, and lifting or a cancelled gesture ends it. Two flags let each hint
 * fire once per entry into its zone, and both are cleared when the gesture ends. With no listener
 * set, the view acts as a plain TextView.
 */
package com.telvorix.vlink.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

@SuppressLint("ClickableViewAccessibility")
public class RecordButton extends TextView {

    // 按钮被按下的时候的背景图片
    private int pressedBackground = R.drawable.vlink_chat_btn_pushed;
    // 按钮松开的时候的背景图片
    private int normalBackground = R.drawable.vlink_chat_btn_normal;
    private RecordListener recordListener;
    /**
     * View-local y of the press; both hint zones are measured from it.
     */
    private float touchDownY = 0;
    // 是否在录制状态
    private boolean recording = false;
    // 松手取消的距离
    private final static int CANCEL_DISTANCE = 80;
    // 是否已经显示过松开取消的提示
    private boolean cancelHinted = false;
    // 是否已经显示过继续录制的提示
    private boolean resumeHinted = false;

    public RecordButton(Context context) {
        super(context);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     * @param context 上下文对象
     */
    private void init(Context context) {
        setBackgroundResource(normalBackground);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event consumes the gesture, so the move and up events that
        // follow a press keep arriving here.
        boolean result = true;
        if (recordListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recording = true;
                    touchDownY = event.getY();
                    setBackgroundResource(pressedBackground);
                    if (recordListener != null) {
                        recordListener.onRecordStart();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setBackgroundResource(normalBackground);
                    if (recording) {
                        recording = false;
                        // Called whether or not the finger ended in the cancel zone; no flag is
                        // passed, so a listener must remember the last hint it got.
                        recordListener.onRecordFinish();
                    }
                    resumeHinted = false;
                    cancelHinted = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (recording) {
                        // Example: pressed at y 200, the cancel hint fires once y drops below 120
                        // and the resume hint once y is back at 200 or more; between 120 and 200
                        // the last state holds.
                        if (event.getY() < touchDownY - CANCEL_DISTANCE) {
                            if (!cancelHinted) {
                                cancelHinted = true;
                                resumeHinted = false;
                                recordListener.onCancelHint();
                            }
                        } else {
                            if (event.getY() >= touchDownY) {
                                if (!resumeHinted) {
                                    resumeHinted = true;
                                    cancelHinted = false;
                                    recordListener.onResumeHint();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * 设置按钮事件监听器
     * @param recordListener 按钮事件监听器对象
     */
    public void setRecordButtonEvent(RecordListener recordListener) {
        this.recordListener = recordListener;
    }
}
