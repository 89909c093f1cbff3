/*
 * After a successful load, logs the time and passes the model's first tag to the row's loadImage
 * on the row's handler.
 */
package com.valtalin.surveillance.view;

import android.util.Log;

class SetDownloadingRunnable implements Runnable {
    
    final SimpleItemLoadListener owner;
    final String msg;

    SetDownloadingRunnable(SimpleItemLoadListener owner, String msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void run() {
        Log.d("xet","Set to downloading , " + System.currentTimeMillis());
        owner.layout.loadImage(msg);
    }
}
