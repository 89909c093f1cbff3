/*
 * Adds a loaded frame to the image player and then notifies the switch proxy, so the proxy is told
 * only after the bitmap is in place.
 */
package com.valtalin.surveillance.view;

import android.graphics.Bitmap;

class ShowBitmapRunnable implements Runnable {
    
    final PlayerImageLoadCallback owner;
    final Bitmap bitmap;

    ShowBitmapRunnable(PlayerImageLoadCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.player.addBitmap(bitmap);
        owner.player.notifySwitchProxy();
    }
}
