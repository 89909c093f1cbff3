/*
 * Draws an icon with a one-line label below it, centred together as one block, and switches
 * between a normal and a selected icon and text colour. setIconsAndText supplies the two icons and
 * the label, and onDraw paints nothing until both icons and the text are set. Each setter stores
 * its value and invalidates so onDraw repaints. An unread badge loaded at construction is painted
 * near the top-right corner after setHasHint(true).
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bratelio.vanke.sunan.mobile.R;

public class CenterShowTextView extends View {

    private int    unselectedColor = 0xFF000000;
    private int    selectedColor   = 0xFF0000FF;
    private int    textSize        = 20;
    private String text            = null;
    private Paint  paint;
    private Bitmap normalIcon      = null;
    private Bitmap selectedIcon    = null;
    private boolean selected        = false;
    private Bitmap hintIcon        = null;
    private int hintTop           = 20;
    private int hintRight         = 40;
    private int textSpacing = 0;
    private boolean hasHint = false;

    public CenterShowTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public CenterShowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CenterShowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    /**
     * Cached metrics for the current text size; setTextSize clears it so onDraw reads it again.
     */
    private Paint.FontMetrics fontMetrics;

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setTextSize(textSize);
        paint.setColor(unselectedColor);
        hintIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.tab_icon_unread);
    }

    public boolean isHintShown() {
        return hasHint;
    }

    public boolean isSelectedState() {
        return selected;
    }

    /**
     * Both colours are applied to the paint in onDraw, so the change shows on the next draw.
     */
    public void setColors(int unselected, int selected) {
        unselectedColor = unselected;
        selectedColor = selected;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedIcon != null && normalIcon != null && text != null) {
            if (fontMetrics == null) {
                fontMetrics = paint.getFontMetrics();
            }
            // h becomes the height of the icon-plus-text block: text height plus spacing, then
            // plus the chosen icon's height.
            float h = fontMetrics.descent - fontMetrics.ascent + textSpacing;
            float x;
            if (selected) {
                paint.setColor(selectedColor);
                h += selectedIcon.getHeight();
                // Integer division rounds the left edge down, e.g. width 101 with a 40-pixel icon
                // gives x 30.
                x = (getMeasuredWidth() - selectedIcon.getWidth()) / 2;
                // The icon's top is half the leftover height, which centres the block; view height
                // 100 and block 60 put the icon at y 20.
                canvas.drawBitmap(selectedIcon, x, (getMeasuredHeight() - h) / 2, paint);
            } else {
                paint.setColor(unselectedColor);
                h += normalIcon.getHeight();
                x = (getMeasuredWidth() - normalIcon.getWidth()) / 2;
                canvas.drawBitmap(normalIcon, x, (getMeasuredHeight() - h) / 2, paint);
            }
            x = paint.measureText(text);
            x = (getMeasuredWidth() - x) / 2;
            // Adding the view height makes h / 2 the bottom of the block, and subtracting descent
            // turns that into the text baseline; height 100 and block 60 give a bottom at 80.
            h += getMeasuredHeight();
            canvas.drawText(text, x, h / 2 - fontMetrics.descent, paint);
            // The badge sits hintRight pixels in from the right edge and hintTop pixels down,
            // drawn over whatever lies beneath.
            if (hasHint) {
                canvas.drawBitmap(hintIcon, getWidth() - hintIcon.getWidth() - hintRight, hintTop, paint);
            }
        }
    }

    public void setHasHint(boolean showed) {
        hasHint = showed;
        invalidate();
    }

    public void setSelect(boolean select) {
        selected = select;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * The size is in pixels, and the cached font metrics are reset because they depend on it.
     */
    public void setTextSize(int pix) {
        textSize = pix;
        paint.setTextSize(pix);
        fontMetrics = null;
        invalidate();
    }

    public void setIconsAndText(int normalIcon, int selectedIcon, String text) {
        this.normalIcon = BitmapFactory.decodeResource(getContext().getResources(), normalIcon);
        this.selectedIcon = BitmapFactory.decodeResource(getContext().getResources(), selectedIcon);
        this.text = text;
        invalidate();
    }
}
