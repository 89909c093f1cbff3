package com.telvorix.family.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Any message sent to this handler hides the member detail bar, whatever its what or payload.
 */
class RefreshHandler extends Handler {
    final FamilyActivity activity;

    RefreshHandler(FamilyActivity activity, Looper main) {
        // Messages are handled on the looper passed in here.
        super(main);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideMemberDetail();
    }
}
