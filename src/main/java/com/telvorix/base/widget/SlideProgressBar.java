/*
 * UnForwardProgressBar subclass whose onDraw draws nothing and whose setSlideBitmap decodes the
 * given resource into the inherited slideBitmap field through the inherited context.
 */
package com.telvorix.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

public class SlideProgressBar extends UnForwardProgressBar {
    private NinePatchDrawable patchDrawable;

    public SlideProgressBar(Context context) {
        this(context, null);
    }

    public SlideProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overridden with an empty body, so none of the parent's drawing runs.
     */
    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    @SuppressLint("NewApi")
    public void setSlideBitmap(int resId) {
        slideBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // Builds a NinePatch from the decoded bitmap together with its nine-patch chunk data.
        new NinePatch(slideBitmap, slideBitmap.getNinePatchChunk());
    }

}
