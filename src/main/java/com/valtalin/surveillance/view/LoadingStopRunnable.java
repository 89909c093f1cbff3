package com.valtalin.surveillance.view;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

class LoadingStopRunnable implements Runnable {
    
    final SimpleItemLoadListener owner;

    LoadingStopRunnable(SimpleItemLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // STATUS_SUCCESS is also set by the player's stop and done runnables.
        owner.bean.setImageAsyncStatus(MemorySurvaillanceBean.STATUS_SUCCESS);
    }
}
