/*
 * Handles the menu actions for MainActivity. The settings and user entries open their activities.
 * Logout shows a confirmation CenteredDialog whose buttons go to the activity's titleBarListener.
 * Choosing a house drops the cached fragment for tab 0 and selects tab 0 again.
 */
package com.telvorix.main.activity;

import com.valtalin.ui.userinfo.activity.MyCardInfoActivity;
import com.telvorix.main.fragment.MenuCallback;
import com.telvorix.smartcontrols.dialogs.CenteredDialog;

class MainMenuListener implements MenuCallback {

    final MainActivity activity;

    MainMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingClick() {
        activity.openActivity(SettingActivity.class);
    }

    @Override
    public void onHouseSelected(int index) {
        // Nothing happens when the cache is null, empty or has no entry for key 0; the index
        // argument itself is not read.
        if (activity.fragmentCache != null) {
            if (!activity.fragmentCache.isEmpty() && activity.fragmentCache.containsKey(0)) {
                // The cache entry and currentTab are both reset before selectTab(0), so that call
                // starts with no current tab and no cached tab 0.
                activity.fragmentCache.remove(0);
                activity.currentTab = -1;
                activity.selectTab(0);
            }
        }
    }

    @Override
    public void onUserClick() {
        activity.openActivity(MyCardInfoActivity.class);
    }

    @Override
    public void onLogoutClick() {
        CenteredDialog centeredDialog = new CenteredDialog(activity);
        centeredDialog.setTitleText("确认登出");
        centeredDialog.setMessageText("您确定要登出当前账户吗？");
        centeredDialog.setButtonListener(activity.titleBarListener);
        centeredDialog.show();
    }
}
