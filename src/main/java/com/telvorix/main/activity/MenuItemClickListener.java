package com.telvorix.main.activity;

import com.telvorix.base.widget.IndexListener;

class MenuItemClickListener implements IndexListener {

    final MainActivity activity;

    MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        System.out.println("点击了第" + index + "个按钮" + (activity.tabTitles.length - 1));
        // The last title is not a tab: with 5 titles, index 4 calls slidingMenu.showMenu() and indexes 0
        // to 3 select a tab.
        if (activity.tabTitles.length - 1 == index) {
            activity.slidingMenu.showMenu();
        } else {
            activity.selectTab(index);
        }
    }
}
