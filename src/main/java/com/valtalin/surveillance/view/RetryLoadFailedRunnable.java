/*
 * Re-requests the image at the given tag position of the model; PlayerImageLoadCallback.onError
 * posts it at once after a load error.
 */
package com.valtalin.surveillance.view;

import com.valtalin.surveillance.model.SurveillanceUnionModel;

class RetryLoadFailedRunnable implements Runnable {
    
    final PlayerImageLoadCallback owner;
    final SurveillanceUnionModel model;
    final int position;

    RetryLoadFailedRunnable(PlayerImageLoadCallback owner, SurveillanceUnionModel model, int position) {
        this.owner = owner;
        this.model = model;
        this.position = position;
    }

    @Override
    public void run() {
        owner.player.downloadImage(model, position);
    }
}
