package com.valtalin.surveillance.view;

class PlayerLoadingStopRunnable implements Runnable {
    final ImagePlayer player;

    PlayerLoadingStopRunnable(ImagePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Same status 228 as the other stop and done runnables.
        player.surveillanceBean.setImageAsyncStatus(228);
    }
}
