/*
 * Tracks connectivity for RealtimePicView and is also driven by ActionReceiver. Losing the
 * connection sets networkState to 1 and shows the loading animation. Regaining it sets
 * networkState to 0 and interrupts PollThread, so polling resumes without waiting out its 3-second
 * sleep.
 */
package com.valtalin.surveillance.camera.preview;

import android.net.NetworkInfo;

import com.telvorix.base.middleware.AbstractNetworkChangedBroadcastReceiver;

class NetworkChangeReceiver extends AbstractNetworkChangedBroadcastReceiver {

    final RealtimePicView owner;

    NetworkChangeReceiver(RealtimePicView outter) {
        this.owner = outter;
    }

    @Override
    public void onNetworkUnavailable() {
        owner.networkState = 1;
        owner.startLoading();
    }

    @Override
    public void onNetworkAvailable(NetworkInfo info) {
        owner.networkState = 0;
        if (owner.pollThread != null) {
            owner.pollThread.interrupt();
        }
    }
}
