/*
 * Turns a module click into a pager move: item n opens page n+1, because page 0 is the first page,
 * so item 0 shows page 1.
 */
package com.telvorix.main.fragment;

import com.telvorix.main.view.ModuleItemClickListener;

class PageChangeListener implements ModuleItemClickListener {
    final HomeFragment homeFragment;

    PageChangeListener(HomeFragment paramHomeFragment) {
        this.homeFragment = paramHomeFragment;
    }

    @Override
    public void onItemClick(int paramInt) {
        this.homeFragment.viewPager.setCurrentItem(paramInt + 1, true);
    }
}
