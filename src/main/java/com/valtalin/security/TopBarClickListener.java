/*
 * Handles the title bar buttons: the left one closes the activity, the right one toggles a
 * full-screen popup holding the security-mode radio group. Opening registers a
 * SecurityPreferenceListener on the security preferences. Closing unregisters it and nulls both
 * the popup and the listener, so a non-null activity.popupWindow marks the open state that the
 * preference listener reads. The radio group starts from the stored mode of the current house.
 */
package com.valtalin.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.valtalin.security.helper.HouseNameHelper;
import com.valtalin.security.db.StatusCodes;
import com.bratelio.vanke.sunan.mobile.R;

class TopBarClickListener implements View.OnClickListener {
    final AppSecurityActivity activity;

    TopBarClickListener(AppSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.getTitleBar().getBtn_left()) {
            activity.finish();
        } else if (v == activity.getTitleBar().getBtn_right()) {
            Log.d("xe", "action more");
            // A non-null popup means this tap closes it; the listener is unregistered so
            // preference changes stop touching a dismissed view.
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
                activity.popupWindow = null;
                activity.securityPreferences.getPreferences()
                        .unregisterOnSharedPreferenceChangeListener(activity.preferenceListener);
                activity.preferenceListener = null;
            } else {
                SharedPreferences preferences = activity.securityPreferences.getPreferences();
                // The listener reads activity.popupWindow, which is assigned further down in this
                // same click.
                activity.preferenceListener = new SecurityPreferenceListener(activity);
                preferences.registerOnSharedPreferenceChangeListener(activity.preferenceListener);
                Context ctx = activity.getApplicationContext();
                // 加载弹出窗口的布局
                View view = View.inflate(ctx, R.layout.se_pupop_layout, null);
                String houseId = HouseNameHelper.getHouseId(activity);

                RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
                long securityMode = activity.securityPreferences.getSecurityMode(houseId);
                // The long mode is cast to int for the switch; values other than STATE_ON and
                // STATE_OFF clear the selection with check(-1).
                switch ((int) securityMode) {
                    case StatusCodes.STATE_ON: {
                        radioGroup.check(R.id.radio_enable_security);
                    }
                    break;
                    case StatusCodes.STATE_OFF: {
                        radioGroup.check(R.id.radio_disable_security);
                    }
                    break;
                    default:
                        radioGroup.check(-1);
                }
                // Attached after the initial check so that presetting the group does not trigger
                // mode handling.
                radioGroup.setOnCheckedChangeListener(new SecurityModeListener(activity));

                // MATCH_PARENT in both directions with a translucent grey background, so the popup
                // covers the area below its anchor.
                activity.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // 设置PopupWindow外部可触摸
                activity.popupWindow.setOutsideTouchable(true);

                // 设置背景
                activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#AA4A4A4A")));
                // Anchored below the title bar's title view.
                activity.popupWindow.showAsDropDown(activity.getTitleBar().getTitle_top());
            }
        }
    }
}
