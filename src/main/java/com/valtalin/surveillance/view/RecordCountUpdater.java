/*
 * Shows the unread record count on the row layout's badge text when run.
 */
package com.valtalin.surveillance.view;

import android.util.Log;
import android.view.View;

/**
 * 同步更新未读记录数Runnable
 *
 */
class RecordCountUpdater implements Runnable {

    final SurveillanceRowLayout layout;
    /**
     * 记录条数
     */
    private long count = -1;

    public RecordCountUpdater(SurveillanceRowLayout owner, long count) {
        this.layout = owner;
        this.count = count;
    }

    private void setCountText(String item) {
        layout.unreadText.setText(item);
        layout.unreadText.setVisibility(View.VISIBLE);
    }

    @Override
    public void run() {
        Log.i("records", "CountUpdate" + this.count);
        // Skipped while the layout is detached. Zero hides the badge, 5 shows '5', and 12 shows
        // '9+' because anything above 9 is capped.
        if (layout.attached) {
            if (count == 0) {
                layout.unreadText.setVisibility(View.INVISIBLE);
            } else {
                setCountText(count > 9 ? "9+" : String.valueOf(count));
            }
        }
    }
}
