/*
 * Passes login results from the player into HkVisionPreviewer: success sets loggedIn and tries to
 * start the preview on the current holder, and failure clears loggedIn.
 */
package com.valtalin.surveillance.camera.preview;

import com.valtalin.hkvisionsurverillance.HkLoginListener;

class LoginStateListener implements HkLoginListener {

    final HkVisionPreviewer owner;

    LoginStateListener(HkVisionPreviewer outter) {
        this.owner = outter;
    }

    @Override
    public void onLoginSuccess() {
        owner.loggedIn = true;
        owner.startPreview(owner.surfaceView.getHolder());
    }

    @Override
    public void onLoginFailed(int errorCode) {
        owner.loggedIn = false;
    }

}
