/*
 * Sends mode 2 to the image player's switch proxy only when the proxy exists and the player's bean
 * still holds the captured model; otherwise it does nothing.
 */
package com.valtalin.surveillance.view;

import com.valtalin.surveillance.model.SurveillanceUnionModel;

class NotifySuccessRunnable implements Runnable {

    final PlayerImageLoadCallback owner;
    /**
     * Matched with equals when run, so a result for a model the bean no longer holds is ignored.
     */
    final SurveillanceUnionModel model;

    NotifySuccessRunnable(PlayerImageLoadCallback owner, SurveillanceUnionModel model) {
        this.owner = owner;
        this.model = model;
    }
    @Override
    public void run() {
        // Checks again that the bean still holds this model. Success sends switch code 2.
        if(owner.player.onViewSwitchProxy != null) {
            if(owner.player.surveillanceBean != null && owner.player.surveillanceBean.getUnionModel().equals(model)) {
                owner.player.onViewSwitchProxy.setMode(2);
            }
        }
    }
}
