/*
 * Loops until the owner's state becomes STATE_CLOSED, sending the owner's requestParams through a
 * dispatcher with ResponseListener as the callback. While the surface is missing, the view is off
 * or the network is marked lost, it sleeps in 3-second steps. Another thread can interrupt it to
 * wake it early, so a state change takes effect at once.
 */
package com.valtalin.surveillance.camera.preview;

import com.valtalin.control.core.request.DispatcherFactory;

class PollThread extends Thread {

    final RealtimePicView owner;

    public PollThread(RealtimePicView outter, String name) {
        super(name);
        this.owner = outter;
    }

    @Override
    public void run() {
        super.run();
        while (owner.state != RealtimePicView.STATE_CLOSED) {
            if (owner.surfaceHolder == null
                    || owner.state == RealtimePicView.STATE_OFF || owner.networkState == 1) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // Only an interrupt that arrives while closing ends the loop; any other
                    // interrupt just re-checks the conditions.
                    if (owner.state == RealtimePicView.STATE_CLOSED) {
                        break;// break from while-loop
                    }
                }
                continue;
            }

            // keep at least 90 ms between two requests
            long now = System.currentTimeMillis();
            // Example: with the last request 40 ms ago, the thread sleeps 90 − 40 = 50 ms; at 90
            // ms or more it does not wait.
            long interval = now - owner.lastRequestTime;
            if (interval < RealtimePicView.FRAME_INTERVAL_MS) {
                try {
                    Thread.sleep(RealtimePicView.FRAME_INTERVAL_MS - interval);
                } catch (InterruptedException e) {
                    // ignore it.
                }
            }
            if (owner.requestSender == null) {
                // The dispatcher is fetched on first use and kept on the owner for later polls.
                owner.requestSender = DispatcherFactory.getInstance();
            }
            owner.requestSender.handle(owner.requestParams, owner.responseListener);
            owner.lastRequestTime = System.currentTimeMillis();
            try {
                // This extra 50 ms pause follows every send; an interrupt here is swallowed and
                // the loop checks again at once.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // ignore it
            }
        }
    }
}
