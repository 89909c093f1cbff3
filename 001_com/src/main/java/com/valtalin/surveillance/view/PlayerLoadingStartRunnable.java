package com.valtalin.surveillance.view;

class PlayerLoadingStartRunnable implements Runnable {
    final ImagePlayer player;

    PlayerLoadingStartRunnable(ImagePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Same status 226 as LoadingStartRunnable, set on the image player's bean.
        player.surveillanceBean.setImageAsyncStatus(226);
    }
}
