/*
 * Keeps the popup's radio buttons in step with the stored security mode while the popup is open,
 * acting only on a change to the current house's preference key. The checked-change listener is
 * removed before check is called and a new SecurityModeListener is attached after, so syncing the
 * UI does not fire the mode-change handling.
 */
package com.valtalin.security;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import com.valtalin.security.helper.HouseNameHelper;
import com.valtalin.security.db.StatusCodes;
import com.bratelio.vanke.sunan.mobile.R;

class SecurityPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final AppSecurityActivity activity;

    SecurityPreferenceListener(AppSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String houseId = HouseNameHelper.getHouseId(activity);
        String tag = activity.securityPreferences.housePrefKey(houseId);
        if (tag.equals(key)) {
            int securityMode = (int) activity.securityPreferences.getSecurityMode(houseId);

            View contentView = activity.popupWindow.getContentView();
            RadioGroup group = (RadioGroup) contentView.findViewById(R.id.radioGroup1);
            group.setOnCheckedChangeListener(null);
            // Any mode other than STATE_OFF shows as enabled, whereas the popup setup clears the
            // group for unknown values.
            if (securityMode == StatusCodes.STATE_OFF) {
                group.check(R.id.radio_disable_security);
            } else {
                group.check(R.id.radio_enable_security);
            }
            group.setOnCheckedChangeListener(new SecurityModeListener(activity));
        }
    }
}
