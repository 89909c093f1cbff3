/*
 * Re-requests the image at the same tag position after an 'err' response; PlayerImageLoadCallback
 * posts it 100 ms later.
 */
package com.valtalin.surveillance.view;

import com.valtalin.surveillance.model.SurveillanceUnionModel;

class RetryLoadRunnable implements Runnable {

    final PlayerImageLoadCallback owner;
    final SurveillanceUnionModel model;
    final int position;

    RetryLoadRunnable(PlayerImageLoadCallback owner, SurveillanceUnionModel model, int position) {
        this.owner = owner;
        this.model = model;
        this.position = position;
    }

    @Override
    public void run() {
        owner.player.downloadImage(model, position);
    }
}
