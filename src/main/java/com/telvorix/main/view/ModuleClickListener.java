/*
 * Opens the module screen that matches the clicked view's string tag. NavigationView sets these
 * tags to health, family or devicemanage; any other tag does nothing, including null.
 */
package com.telvorix.main.view;

import android.view.View;

import com.valtalin.healthy.HealthyActivity;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.device.manage.activity.DeviceManageActivity;
import com.telvorix.family.activity.FamilyActivity;

class ModuleClickListener implements View.OnClickListener {

    final NavigationView view;

    ModuleClickListener(NavigationView navigationView) {
        view = navigationView;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String or null, and any other type throws ClassCastException. Calling
        // equals on the literal keeps a null tag from throwing.
        String tag = (String) v.getTag();
        if ("health".equals(tag)) {
            ((BaseActivity) view.getContext()).openActivity(HealthyActivity.class);
        } else if ("family".equals(tag)) {
            ((BaseActivity) view.getContext()).openActivity(FamilyActivity.class);
        } else if ("devicemanage".equals(tag)) {
            ((BaseActivity) view.getContext()).openActivity(DeviceManageActivity.class);
        }
    }
}
