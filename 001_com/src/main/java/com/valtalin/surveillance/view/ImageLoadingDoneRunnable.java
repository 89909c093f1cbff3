package com.valtalin.surveillance.view;

class ImageLoadingDoneRunnable implements Runnable {
    
    final PlayerImageLoadCallback owner;

    ImageLoadingDoneRunnable(PlayerImageLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Needs a non-null surveillanceBean when it runs.
        owner.player.surveillanceBean.setImageAsyncStatus(228);
    }
}
