/*
 * Reacts to a popup closing by asking the family service for a fresh occupant list for the
 * activity's list callback.
 */
package com.telvorix.family.activity;

import android.widget.PopupWindow;

/**
 * Every popup dismiss reloads occupants into familyListCallback.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FamilyActivity activity;

    PopupDismissListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.familyService.fetchOccupants(activity.familyListCallback);
    }
}
