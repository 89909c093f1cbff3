package com.telvorix.base.widget;

import android.view.View;

/**
 * Called when a view is shown or hidden, with that view passed in.
 */
public interface ViewVisibilityListener {
    void onViewShown(View v);
    void onViewHidden(View v);
}
