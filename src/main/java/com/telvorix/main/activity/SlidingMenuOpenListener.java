/*
 * When the sliding menu opens, selects bottom tab tabTitles.length in MainActivity's bottom group.
 * With 5 titles that is index 5, one past the last title index.
 */
package com.telvorix.main.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class SlidingMenuOpenListener implements SlidingMenu.OnOpenedListener {

    final MainActivity activity;

    SlidingMenuOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
        activity.bottomGroup.setSelectedTab(activity.tabTitles.length);
    }
}
