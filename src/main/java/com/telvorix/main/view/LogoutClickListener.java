/*
 * Logs out from NavigationView's demonstration card. It calls logoutPreview on the view's user
 * service and finishes the activities tracked by ActivityStack. It then starts ChooseLoginActivity
 * through TaskStackBuilder, which launches it as the root of a new, cleared task.
 */
package com.telvorix.main.view;

import android.annotation.SuppressLint;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.view.View;

import com.telvorix.main.activity.ChooseLoginActivity;
import com.telvorix.util.ActivityStack;

class LogoutClickListener implements View.OnClickListener {

    final NavigationView view;

    LogoutClickListener(NavigationView navigationView) {
        view = navigationView;
    }

    /**
     * The lint API-level check is suppressed for the TaskStackBuilder calls below.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        view.userService.logoutPreview();
        // Tracked screens are finished before the login screen is started, so it does not open on
        // top of them.
        ActivityStack.finishAll();
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(view.getContext());
        stackBuilder.addNextIntent(new Intent(view.getContext(), ChooseLoginActivity.class));
        stackBuilder.startActivities();
    }
}
