/*
 * Bridges the Hikvision login result into HkVisionSurfaceView. Each outcome becomes handler
 * message 1 or 0, and a success also starts preview.
 */
package com.valtalin.surveillance.view;

import com.valtalin.hkvisionsurverillance.HkLoginListener;

class CameraLoginListener implements HkLoginListener {
    
    final HkVisionSurfaceView owner;

    CameraLoginListener(HkVisionSurfaceView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginSuccess() {
        owner.handler.sendEmptyMessage(1);
        // Preview needs a live surface, so if the surface is already gone no preview starts.
        if (owner.holder.getSurface().isValid()) {
            owner.hkPlayer.startPreview(owner.getHolder());
        }
    }

    @Override
    public void onLoginFailed(int errorCode) {
        owner.handler.sendEmptyMessage(0);
    }
}
