/*
 * Login listener that records the login result on the fragment. On success it sets loggedIn and
 * calls startPreview, which only starts preview if the surface is already valid.
 */
package com.valtalin.hkvisionsurverillance;

/**
 * 播放器状态切换的监听器
 * 
 */
class PlayerStateListener implements HkLoginListener {
    final RealTimeFragment fragment;
    
    PlayerStateListener(RealTimeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() {
        fragment.loggedIn = true;
        fragment.startPreview(fragment.surfaceView.getHolder());
    }

    @Override
    public void onLoginFailed(int code) {
        // Clearing loggedIn keeps preview, stop and the time dialog inactive.
        fragment.loggedIn = false;
    }
}
