/*
 * Turns horizontal drags across a StopWatchView into changes of one of its values, chosen by mode.
 * onTouchEvent starts a drag once the finger has moved more than 10 pixels. It then converts each
 * move into a change scaled so a full-width swipe spans maxValue minus minValue. The
 * TransformListener hears of each change and of the drag's end. toggleMode switches between small
 * and big, and mode starts at big.
 */
package com.telvorix.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bratelio.vanke.sunan.mobile.R;

public class CircleWatchView extends StopWatchView {

    private TransformListener listener;
    private boolean          touching   = false, dragging = false;
    private float            lastX;
    private int              mode       = MODE_BIG;

    private static final int MODE_CURRENT  = 1;
    private static final int MODE_SMALL = 2;
    private static final int MODE_BIG  = 3;

    public CircleWatchView(Context context) {
        this(context, null);
    }

    public CircleWatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWatchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    public CircleWatchView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private void notifyValueChanged() {
        if (listener != null) {
            listener.onValueChanged(currentValue, smallValue, bigValue);
        }
    }

    private void notifyChangeFinished(){
        if(listener!=null&&mode!=0){
            listener.onValueChangeFinished(currentValue, smallValue, bigValue);
        }
    }
    
    private void setValue(float increase) {
        if (mode == MODE_CURRENT) {
            setCurrentValue(getCurrentValue() + increase);
            notifyValueChanged();
        } else if (mode == MODE_SMALL) {
            setSmallValue(getSmallValue() + increase);
            notifyValueChanged();
        } else if (mode == MODE_BIG) {
            setBigValue(getBigValue() + increase);
            notifyValueChanged();
        }
    }

    @Override
    protected void loadBitmaps() {
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_circle);
        currentBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nest_control_inside_scale2);
        smallBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nest_control_inside_scale1);
        // The big marker reuses the small marker's bitmap.
        bigBitmap = smallBitmap;
    }

    public void toggleMode() {
        if (mode == MODE_BIG) {
            mode = MODE_SMALL;
        } else if (mode == MODE_SMALL) {
            mode = MODE_BIG;
        } else {
            mode = MODE_BIG;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touching) {
                // The 10-pixel threshold keeps a tap from counting as a drag; once dragging starts
                // it stays on until up or cancel.
                if (Math.abs(event.getX() - lastX) > 10 && !dragging) {
                    dragging = true;
                }
            }
            if (dragging) {
                int width = getWidth();
                // Width 500, range 0 to 100 and a 25-pixel move give an increase of 25 / 500 * 100
                // = 5.
                float increase = (event.getX() - lastX) / width * (maxValue - minValue);
                setValue(increase);
                // lastX follows every step, so each move adds only the change since the previous
                // event.
                lastX = event.getX();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if(dragging){
                dragging = false;
                // The finished callback fires once per drag, and only if dragging actually began.
                notifyChangeFinished();
            }
            lastX = 0;
            touching = false;
        }
        // Consuming every event, the down included, makes the later moves and the up reach this
        // view.
        return true;
    }

    public void setOnChangeListener(TransformListener listener) {
        this.listener = listener;
    }
}
