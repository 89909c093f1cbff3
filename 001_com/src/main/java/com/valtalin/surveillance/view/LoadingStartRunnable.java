package com.valtalin.surveillance.view;

class LoadingStartRunnable implements Runnable {
    
    final SimpleItemLoadListener owner;

    LoadingStartRunnable(SimpleItemLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Status 226 is also set when the image player starts loading.
        owner.bean.setImageAsyncStatus(226);
    }
}
