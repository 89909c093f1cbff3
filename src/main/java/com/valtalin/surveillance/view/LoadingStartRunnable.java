package com.valtalin.surveillance.view;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

class LoadingStartRunnable implements Runnable {
    
    final SimpleItemLoadListener owner;

    LoadingStartRunnable(SimpleItemLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // STATUS_NORMAL is also set when the image player starts loading.
        owner.bean.setImageAsyncStatus(MemorySurvaillanceBean.STATUS_NORMAL);
    }
}
