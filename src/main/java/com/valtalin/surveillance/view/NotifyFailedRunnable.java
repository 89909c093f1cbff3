/*
 * Switches the image player's view proxy to mode 3 after a failed response. It does so only if a
 * proxy exists and the player's bean still holds the same model, so a stale result leaves a
 * rebound player alone.
 */
package com.valtalin.surveillance.view;

import com.valtalin.surveillance.model.SurveillanceUnionModel;

class NotifyFailedRunnable implements Runnable {

    final PlayerImageLoadCallback owner;
    final SurveillanceUnionModel model;

    NotifyFailedRunnable(PlayerImageLoadCallback owner, SurveillanceUnionModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        if(owner.player.onViewSwitchProxy != null) {
            if(owner.player.surveillanceBean != null && owner.player.surveillanceBean.getUnionModel().equals(model)) {
                owner.player.onViewSwitchProxy.setMode(3);
            }
        }
    } 
}
