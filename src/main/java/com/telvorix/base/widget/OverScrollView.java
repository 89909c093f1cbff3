package com.telvorix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A vertical scroll container for a home-screen page: it may be dragged past its ends (the glow of
 * the platform's over-scroll shows there) and its content is stretched to at least its height.
 */
public class OverScrollView extends ScrollView {

    public OverScrollView(Context context) {
        super(context);
        init();
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        setVerticalScrollBarEnabled(false);
        setFillViewport(true);
    }
}
