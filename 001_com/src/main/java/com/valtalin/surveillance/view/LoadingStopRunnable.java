package com.valtalin.surveillance.view;

class LoadingStopRunnable implements Runnable {
    
    final SimpleItemLoadListener owner;

    LoadingStopRunnable(SimpleItemLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Status 228 is also set by the player's stop and done runnables.
        owner.bean.setImageAsyncStatus(228);
    }
}
