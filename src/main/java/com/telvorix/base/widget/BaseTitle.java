/*
 * Builds a title bar by inflating a layout into itself and routing clicks on its left icon, right
 * icon and title text to one StateCallback. Each constructor calls initView, which inflates the
 * layout, looks up the child views and registers this view as the click listener of three of them.
 * onClick then maps the clicked view's id to onClose, onOpen or onSelect. The getters hand out the
 * inner views so callers can restyle them, and the setters change icons or text directly on those
 * views.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

public class BaseTitle extends FrameLayout implements View.OnClickListener {

    private ImageView   btn_left;
    private ImageView   btn_right;
    private TextView    title;
    private StateCallback onTitleClick;
    private View toast_content;
    private View title_top;

    public BaseTitle(Context context) {
        super(context);
        initView(context);
    }

    public BaseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.base_weight_title, this);
        // Width wraps content and height matches the parent; these are the params set on the view
        // itself before any parent adds it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        btn_left = (ImageView) findViewById(R.id.btn_left);
        btn_right = (ImageView) findViewById(R.id.btn_right);
        title = (TextView) findViewById(R.id.title);
        toast_content = findViewById(R.id.toast_content);
        title_top = findViewById(R.id.title_top);

        // toast_content and title_top get no listener, so only these three views reach onClick.
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks made before setOnTitleClick, or after it was given null, are ignored.
        if (null == onTitleClick) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left) {
            onTitleClick.onClose();
        } else if (id == R.id.btn_right) {
            onTitleClick.onOpen();
        } else if (id == R.id.title) {
            onTitleClick.onSelect();
        }
    }

    public ImageView getBtn_left() {
        return btn_left;
    }

    public ImageView getBtn_right() {
        return btn_right;
    }

    public StateCallback getOnTitleClick() {
        return onTitleClick;
    }

    public TextView getTitle() {
        return title;
    }

    public View getTitle_top() {
        return title_top;
    }

    public View getToast_content() {
        return toast_content;
    }

    public void setBtn_left(int resId) {
        btn_left.setImageResource(resId);
    }

    public void setBtn_right(int resId) {
        btn_right.setImageResource(resId);
    }

    public void setOnTitleClick(StateCallback onTitleClick) {
        this.onTitleClick = onTitleClick;
    }

    public void setTitleImage(int resId) {
        // Puts the image at the start of the text and clears the other three sides; a resId of 0
        // removes the image.
        title.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }
}
