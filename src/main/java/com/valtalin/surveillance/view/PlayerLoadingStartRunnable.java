package com.valtalin.surveillance.view;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

class PlayerLoadingStartRunnable implements Runnable {
    final ImagePlayer player;

    PlayerLoadingStartRunnable(ImagePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Same STATUS_NORMAL as LoadingStartRunnable, set on the image player's bean.
        player.surveillanceBean.setImageAsyncStatus(MemorySurvaillanceBean.STATUS_NORMAL);
    }
}
