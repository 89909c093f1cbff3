/*
 * Vertical LinearLayout that animates its own scroll offset with a Scroller using an overshoot
 * interpolator, so content swings past a target and settles back. smoothScrollTo and
 * startSmoothScroll start the Scroller and invalidate the view; computeScroll then applies each
 * step with scrollTo and asks for another frame until the Scroller finishes.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class OverScrollWarpLayout extends LinearLayout {

    private static final float TENSION = 0.75f;
    private Scroller scroller;


    public OverScrollWarpLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(getContext(), new OvershootInterpolator(TENSION));
    }


    public OverScrollWarpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(getContext(), new OvershootInterpolator(TENSION));
    }

    public final void resetScroll() {
        smoothScrollTo(0, 0);
    }

    public void smoothScrollTo(int destX, int destY) {
        // Deltas are taken from the Scroller's final position, not the live scroll offset; e.g.
        // final Y 120 and destY 0 gives dy -120.
        startSmoothScroll(destX - scroller.getFinalX(), destY - scroller.getFinalY());
    }

    public void startSmoothScroll(int dx, int dy) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {

        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public final int getScrollerCurrY() {
        return scroller.getCurrY();
    }

}
