/*
 * Lays out a horizontal row of full-height child views whose widths come from layout weights.
 * Children are first queued by addTextView, addChildView or the private createImageView, which
 * store each view and its weight in two parallel lists and tag the view with its position. Nothing
 * appears until layoutChildren adds the queued views with zero width and their weights.
 * getChildView and setChildDrawable reach children by that index, and clearChildren empties both
 * the view group and the lists so the row can be rebuilt.
 */
package com.telvorix.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ButtonGroupView extends LinearLayout {

    /**
     * childViews and childWeights are parallel: entry i of one belongs with entry i of the other,
     * so every add must append to both.
     */
    private ArrayList childViews  = new ArrayList();
    private ArrayList childWeights= new ArrayList();
    private Context   context;
    private String    TAG   = "ButtonGroupView";

    public ButtonGroupView(Context context) {
        super(context);
        init(context);
    }

    public ButtonGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ButtonGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private View createImageView(int ivResId, int weight) {// 创建子view，默认为ImageView
        ImageView iv = new ImageView(context);
        if (ivResId != 0) {
            iv.setImageResource(ivResId);
        }
        iv.setScaleType(ImageView.ScaleType.CENTER);
        // The tag is the index the view is about to take, computed before it is appended, e.g. 0
        // for the first child.
        iv.setTag(childViews.size());
        childViews.add(iv);
        childWeights.add(weight);
        return iv;
    }

    /**
     * Width 0 with a weight makes LinearLayout share the row's width by weight, e.g. weights 1 and
     * 2 give one third and two thirds.
     */
    private LayoutParams createLayoutParams(int weight) {
        // 创建子view对应的布局参数
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
    }

    private void init(Context context) {
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(HORIZONTAL);
        // 默认横向排列
        setGravity(Gravity.CENTER_VERTICAL);
        // Turns off splitting of multi-touch events between children.
        setMotionEventSplittingEnabled(false);
    }

    /**
     * index从0开始 通过index获取子view，便于更新
     */
    public View getChildView(int index) {
        // Out-of-range indexes are clamped, not rejected: -3 becomes 0, and 5 with three children
        // becomes 2. With an empty list the index becomes -1, but the return below yields null
        // before using it.
        if (childViews != null) {
            if (index < 0) {
                Log.d(TAG, "index不能小于零");
                index = 0;
            } else if (index >= childViews.size()) {
                Log.d(TAG, "index不能大于等于childViews.size(),数组越界");
                index = childViews.size() - 1;
            }
        }
        return childViews != null && !childViews.isEmpty() ? (View) childViews.get(index) : null;
    }

    /**
     * 添加text view
     * 
     * @param ivResId
     *            子view的图标资源id
     * @param text
     *            子view的文字,如果text为null，则创建一个ImageView
     * @param weight
     *            子view的layout_weight参数
     */
    public View addTextView(int ivResId, String text, int weight) {

        View child;
        // Null, empty or all-space text creates an ImageView instead, with the icon centred rather
        // than above a label.
        if (text == null || text.trim().length() <= 0) {
            child = createImageView(ivResId, weight);
        } else {
            child = new TextView(context);
            TextView tv = (TextView) child;
            if (ivResId != 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, ivResId, 0, 0);
            }
            // A top padding of 30 pixels pushes the icon and text down from the cell's top edge.
            tv.setPadding(0, 30, 0, 0);
            tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tv.setTag(childViews.size());
            tv.setTextColor(Color.WHITE);
            tv.setText(text);
            childViews.add(child);
            childWeights.add(weight);
        }
        return child;
    }

    /**
     * 添加子view
     * 
     * @param childView
     *            子view
     * @param weight
     *            子view的layout_weight参数
     */
    public View addChildView(View childView, int weight) {
        // Unlike the other add methods, the caller's view keeps its own settings; only its tag is
        // overwritten with its index.
        childView.setTag(childViews.size());
        childViews.add(childView);
        childWeights.add(weight);
        return childView;
    }

    /**
     * 向本ButtonGroupView添加所有子view,必须调用
     */
    public void layoutChildren() {
        // 必须调用该方法，添加所有子view
        for (int i = 0; i < childViews.size(); i++) {
            View child = (View) childViews.get(i);
            child.setLayoutParams(createLayoutParams((Integer) childWeights.get(i)));
            // Each queued view must not already have a parent, so clearChildren has to run before
            // this is called a second time.
            addView(child);
        }
        requestLayout();
    }

    /**
     * @param dividerId
     *            分割线图片的资源id
     * @param dividerPadding
     *            分割竖线的上下padding
     */
    public void setDivider(int dividerId, int dividerPadding) {
        // 设置子view之间分割的竖线
        Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), dividerId);
        int bitmapHeight = tempBitmap.getHeight();
        int bitmapWidth = tempBitmap.getWidth();
        // Keeps a one-pixel-wide column from the middle of the image; a 9-pixel-wide bitmap gives
        // x = 9 / 2 - 1 = 3 by integer division.
        Bitmap bitmap = Bitmap.createBitmap(tempBitmap, bitmapWidth / 2 - 1, 0, 1, bitmapHeight);
        Drawable divider = new BitmapDrawable(context.getResources(), bitmap);
        // Dividers go only between children, not before the first or after the last.
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setDividerPadding(dividerPadding);
        setDividerDrawable(divider);
    }

    /**
     * 改变Index子view的图标和图标上的文字
     * 
     * @param index
     *            子view的索引
     * @param drawableId
     *            子view的图标
     * @param newText
     *            子view的文字，null表示不变
     */
    public void setChildDrawable(int index, int drawableId, String newText) {
        // Goes through getChildView, so an out-of-range index updates the nearest end child
        // instead of failing; only an empty list returns early. The ImageView check comes first,
        // so any other view type is left untouched.
        View view = getChildView(index);
        if (view == null) {
            return;
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableId);
        } else if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableId, 0, 0);
            if (newText != null) {
                ((TextView) view).setText(newText);
            }
        }
    }

    public void clearChildren() {
        // Clears the added views and both lists together, so new tags restart from 0.
        removeAllViews();
        childViews.clear();
        childWeights.clear();
    }

    /**
     * Returns the field itself, so the caller's changes to it affect the next layoutChildren.
     */
    public ArrayList getChildWeight() {
        return childWeights;
    }

    public void setChildBackgroundResource(int resId) {
        // Applies to every queued child, whether or not layoutChildren has added it yet.
        for (int i = 0; i < childViews.size(); i++) {
            View child = (View) childViews.get(i);
            child.setBackgroundResource(resId);
        }
    }
    
    public void setChildOnClickListener(OnClickListener n) {
        for (int i = 0; i < childViews.size(); i++) {
            View child = (View) childViews.get(i);
            child.setOnClickListener(n);
        }
    }

}
