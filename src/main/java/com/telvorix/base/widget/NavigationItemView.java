/*
 * Builds a clickable navigation row by inflating a fixed layout into this RelativeLayout, then
 * fills in its icon, its title and a trailing indicator image. The two constructors differ only in
 * where the icon comes from: a drawable resource id, or an image file decoded from disk on the
 * calling thread. Both call initViews first, because the bind methods write into the child views
 * that initViews looks up.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

public class NavigationItemView extends RelativeLayout {
    /**
     * These child views come from the inflated layout and stay null until initViews runs.
     */
    private TextView titleText;
    private ImageView iconView;
    private ImageView indicatorView;

    public NavigationItemView(Context context, int iconResId, String title, boolean showIndicator) {
        super(context);
        initViews(context);
        bindIconAndTitle(iconResId, title, showIndicator);
    }

    public NavigationItemView(Context context, String filePath, String title, boolean showIndicator) {
        super(context);
        initViews(context);
        bindBitmapAndTitle(filePath, title, showIndicator);
    }

    private void bindIconAndTitle(int iconResId, String title, boolean showIndicator) {
        iconView.setImageResource(iconResId);
        titleText.setText(title);
        if (showIndicator) {
            indicatorView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the row keeps the indicator's space whether or
            // not it is shown.
            indicatorView.setVisibility(INVISIBLE);
        }
    }

    private void initViews(Context context) {
        setBackgroundResource(R.drawable.navigation_item_bg);
        setClickable(true);
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.navigation_link_item, this);
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.indicatorView = (ImageView) findViewById(R.id.imageView1);
        this.titleText = (TextView) findViewById(R.id.itemName);
    }

    private void bindBitmapAndTitle(String filePath, String title, boolean showIndicator) {
        // decodeFile returns null when the path cannot be read or decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
        iconView.setImageDrawable(drawable);
        titleText.setText(title);

        if (showIndicator) {
            indicatorView.setVisibility(VISIBLE);
        } else {
            indicatorView.setVisibility(INVISIBLE);
        }
    }
}
