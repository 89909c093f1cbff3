package com.telvorix.main.activity;

import com.jeremyfeinstein.slidingmenu.lib.z;

class SlidingMenuOpenListener implements z {

    final MainActivity activity;

    SlidingMenuOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Selects index tabTitles.length, one past the last title index; 5 titles give index 5.
        activity.bottomGroup.setSelectedIndex(activity.tabTitles.length);
    }
}
