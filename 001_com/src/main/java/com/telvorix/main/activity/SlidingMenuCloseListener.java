package com.telvorix.main.activity;

import com.jeremyfeinstein.slidingmenu.lib.x;

class SlidingMenuCloseListener implements x {

    final MainActivity activity;

    SlidingMenuCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Puts the bottom selection back on currentTab.
        activity.bottomGroup.setSelectedIndex(activity.currentTab);
    }
}
