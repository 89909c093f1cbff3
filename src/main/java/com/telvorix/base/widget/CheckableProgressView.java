/*
 * Extends ProgressView with a checked state that paints a bitmap strip along the bottom, inside
 * the padding, while the inherited running flag is false. layoutContent recomputes the strip
 * bounds from the view size and the strip height. onDraw draws the bitmap scaled into those bounds
 * when checked, and setChecked and toggle repaint only that strip.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Checkable;

public class CheckableProgressView extends ProgressView implements Checkable {

    private boolean       checked;
    private Rect          bounds;
    private Bitmap        bottomBitmap;
    /**
     * Strip height in pixels; it stays 0, giving an empty strip, until setBottomBitmapHeight sets
     * it.
     */
    private int bottomBitmapHeight;

    public CheckableProgressView(Context context) {
        this(context, null);
    }

    public CheckableProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void layoutContent() {
        super.layoutContent();
        // Bounds are rebuilt on each layout pass. Example: height 100, top and bottom padding 10,
        // strip height 20 give top 70 and bottom 90.
        bounds = new Rect();
        bounds.left = getPaddingLeft();
        bounds.right = getWidth() - getPaddingRight();
        bounds.top =getHeight() - getPaddingBottom() - bottomBitmapHeight;
        bounds.bottom = getHeight() - getPaddingBottom();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            if (bottomBitmap != null && checked) {
                // A null source rectangle draws the whole bitmap stretched to fill the bounds.
                canvas.drawBitmap(bottomBitmap, null, bounds, paint);
            }
        }
    }

    public void setBottomBitmap(int bottomBitmap) {
        // Resource ids of 0 or below clear the bitmap instead of decoding one.
        if (bottomBitmap <= 0) {
            setBottomBitmap(null);
        } else {
            setBottomBitmap(BitmapFactory.decodeResource(context.getResources(), bottomBitmap));
        }
        needsLayout = true;
    }

    public void setBottomBitmap(Bitmap bottomBitmap) {
        this.bottomBitmap = bottomBitmap;
        needsLayout = true;
    }
    
    public void setBottomBitmapHeight(int height){
        // needsLayout is not set here, so the new height applies only at the next layoutContent
        // call.
        this.bottomBitmapHeight = height;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // bounds is null until the first layout pass, so checking before then only stores the
        // state.
        if (bottomBitmap != null && bounds != null) {
            postInvalidate(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    @Override
    public void toggle() {
        checked = !checked;
        if (bottomBitmap != null && bounds != null) {
            postInvalidate(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }
}
