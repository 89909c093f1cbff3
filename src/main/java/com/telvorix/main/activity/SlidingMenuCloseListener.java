/*
 * Runs whenever the sliding menu closes, replacing the past-the-end index that
 * SlidingMenuOpenListener selected on opening with the real tab.
 */
package com.telvorix.main.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class SlidingMenuCloseListener implements SlidingMenu.OnClosedListener {

    final MainActivity activity;

    SlidingMenuCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        // Puts the bottom selection back on currentTab.
        activity.bottomGroup.setSelectedTab(activity.currentTab);
    }
}
