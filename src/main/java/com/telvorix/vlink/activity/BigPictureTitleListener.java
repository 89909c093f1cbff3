/*
 * Title-bar callback for BigPictureActivity: only the close event acts, finishing the owning
 * activity, while open and select do nothing.
 */
package com.telvorix.vlink.activity;

import com.telvorix.base.widget.StateCallback;

class BigPictureTitleListener implements StateCallback {
    final BigPictureActivity activity;

    BigPictureTitleListener(BigPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect() {

    }
}
