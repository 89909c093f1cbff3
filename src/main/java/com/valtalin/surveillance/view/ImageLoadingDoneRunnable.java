/*
 * Sets the image player's bean to STATUS_SUCCESS, packaged as a Runnable that holds only the load
 * callback.
 */
package com.valtalin.surveillance.view;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

class ImageLoadingDoneRunnable implements Runnable {
    
    /**
     * The player and its bean are read when run, not when built.
     */
    final PlayerImageLoadCallback owner;

    ImageLoadingDoneRunnable(PlayerImageLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Needs a non-null surveillanceBean when it runs.
        owner.player.surveillanceBean.setImageAsyncStatus(MemorySurvaillanceBean.STATUS_SUCCESS);
    }
}
