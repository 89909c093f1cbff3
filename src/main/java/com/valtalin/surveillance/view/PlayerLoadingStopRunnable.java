package com.valtalin.surveillance.view;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

class PlayerLoadingStopRunnable implements Runnable {
    final ImagePlayer player;

    PlayerLoadingStopRunnable(ImagePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Same STATUS_SUCCESS as the other stop and done runnables.
        player.surveillanceBean.setImageAsyncStatus(MemorySurvaillanceBean.STATUS_SUCCESS);
    }
}
