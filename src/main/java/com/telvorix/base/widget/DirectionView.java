/*
 * A TextView that reads up to eight drawables from the DirectionView styleable attributes, a
 * normal and a pressed one for each of left, top, right and bottom. The one- and two-argument
 * constructors lead to the three-argument one, and both attribute constructors call setAtt and
 * then initView. onTouchEvent consumes every touch without acting on it.
 */
package com.telvorix.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import app.resources.Styleables;

public class DirectionView extends TextView {
    private Drawable leftDrawable;
    private Drawable topDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;
    private Drawable leftPressedDrawable;
    private Drawable topPressedDrawable;
    private Drawable rightPressedDrawable;
    private Drawable bottomPressedDrawable;

    public DirectionView(Context context) {
        // Routes through the two-argument constructor with null attributes.
        this(context, null);
    }

    public DirectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAtt(attrs);
        initView();
    }

    @SuppressLint("NewApi")
    public DirectionView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setAtt(attrs);
        initView();
    }

    public DirectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private BitmapDrawable loadDrawable(int resId) {
        return new BitmapDrawable(getContext().getResources(), BitmapFactory.decodeResource(
                getContext().getResources(), resId));
    }


    private void initView() {

    }

    private void readDrawableAttr(Drawable drawable, TypedArray typedArray, int resId, int deffault) {
        int tmpId = typedArray.getResourceId(resId, deffault);
        if (tmpId != 0) {
            drawable = loadDrawable(tmpId);
        }
    }

    /**
     * Returns null when the attribute resolves to id 0; otherwise it decodes that resource into a
     * new drawable.
     */
    private Drawable readDrawable(TypedArray typedArray, int resId, int deffault) {
        int tmpId = typedArray.getResourceId(resId, deffault);
        return tmpId != 0 ? loadDrawable(tmpId) : null;
    }

    private void setAtt(AttributeSet attrs) {
        // Per the reads below, indices 0 to 3 are left, top, right and bottom, and 4 to 7 their
        // pressed forms in the same order.
        TypedArray attr = getContext().obtainStyledAttributes(attrs, Styleables.DirectionView);
        topDrawable = readDrawable(attr, 1, 0);
        leftDrawable = readDrawable(attr, 0, 0);
        bottomDrawable = readDrawable(attr, 3, 0);
        rightDrawable = readDrawable(attr, 2, 0);
        topPressedDrawable = readDrawable(attr, 5, 0);
        leftPressedDrawable = readDrawable(attr, 4, 0);
        bottomPressedDrawable = readDrawable(attr, 7, 0);
        rightPressedDrawable = readDrawable(attr, 6, 0);
        // Recycles the TypedArray once all eight ids are read.
        attr.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event means the base TextView's touch handling never runs.
        return true;
    }
}
