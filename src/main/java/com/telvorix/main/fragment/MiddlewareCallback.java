/*
 * Passes connection changes on to HomeFragment: a connected link hides the network status overlay
 * and a lost link shows it again. HomeFragment adds it in onResume and removes it in onPause.
 */
package com.telvorix.main.fragment;

import com.telvorix.base.middleware.IdentifiedConnectionListener;

class MiddlewareCallback extends IdentifiedConnectionListener {
    final HomeFragment homeFragment;

    MiddlewareCallback(HomeFragment paramHomeFragment) {
        super();
        this.homeFragment = paramHomeFragment;
    }

    @Override
    public void onConnectionChanged(boolean paramBoolean) {
        if (paramBoolean)
            this.homeFragment.stopNetStatusAnimation();
        else
            this.homeFragment.startNetStatusAnimation();
    }
}
