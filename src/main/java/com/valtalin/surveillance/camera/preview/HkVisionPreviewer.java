/*
 * Shows a camera's live video through an HkPlayerController on a SurfaceView, and exposes it to
 * callers as a Controller that can be opened, closed and reset. Preview starts only when loggedIn
 * is true and the surface is valid. Either surfaceCreated or LoginStateListener's success callback
 * can come last, and each one calls startPreview. The constructor logs in unless the player
 * already reports a session. Errors are posted as Message2 objects on the default EventBus. reset
 * drops the player, so the instance cannot be used again after it.
 */
package com.valtalin.surveillance.camera.preview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valtalin.control.core.event.Message2;
import com.valtalin.hkvisionsurverillance.HkLoginConfig;
import com.valtalin.hkvisionsurverillance.HkLoginListener;
import com.valtalin.hkvisionsurverillance.HkPlayerController;
import com.valtalin.hkvisionsurverillance.HkPlayerListener;
import com.valtalin.surveillance.camera.CameraInfoRequest;
import com.valtalin.surveillance.bean.DeviceLoginInfo;
import com.valtalin.surveillance.control.Controller;
import com.telvorix.base.activity.BaseApplication;
import com.bratelio.vanke.sunan.mobile.R;

import javax.security.auth.DestroyFailedException;

/**
 * 海康威视摄像头窗口
 */
public class HkVisionPreviewer implements SurfaceHolder.Callback, HkPlayerListener, Controller{

    /**
     * Set by the constructor or by LoginStateListener, and checked by both startPreview and
     * stopPreview.
     */
    boolean loggedIn = false;

    /**
     * state only records whether the last call started or stopped a preview; surfaceDestroyed
     * reads it to decide whether to stop.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREVIEW = 1;
    private static final int STATE_PAUSED = 2;

    private HkPlayerController hkPlayer;
    private SurfaceHolder surfaceHolder;
    private HkLoginConfig loginConfig;
    private CameraInfoRequest cameraInfo;
    private int state = STATE_IDLE;
    private HkLoginListener loginListener = new LoginStateListener(this);
    SurfaceView surfaceView;

    /**
     * 构造器，初始化播放器
     */
    public HkVisionPreviewer(SurfaceView surfaceView, CameraInfoRequest cameraInfo) {
        this.cameraInfo = cameraInfo;
        this.surfaceView = surfaceView;
        surfaceHolder = this.surfaceView.getHolder();
        // With this callback registered, surfaceCreated can start the preview once the surface
        // exists, even if login finished earlier.
        surfaceHolder.addCallback(this);
        surfaceHolder.getSurface();
        hkPlayer = new HkPlayerController();
        hkPlayer.setPlayerListener(this);
        hkPlayer.addLoginListener(loginListener);
        // If the player already has a session, login is skipped and the preview only waits for the
        // surface.
        if (!hkPlayer.isLoggedIn()) {
            startLogin();
        } else {
            loggedIn = true;
        }
    }

    private HkLoginConfig buildLoginConfig(DeviceLoginInfo cameraInfo) {
        return HkPlayerController.createLoginConfig(cameraInfo.getUserName(), cameraInfo.getPassword(), cameraInfo.getIpAddress(), cameraInfo.getPort(), cameraInfo.getName());
    }

    void startPreview(SurfaceHolder holder) {
        // Login and surface creation can finish in either order, so both are checked here and only
        // the later event actually starts the preview.
        if (loggedIn && holder != null && holder.getSurface().isValid()) {
            state = STATE_PREVIEW;
            hkPlayer.startPreview(holder);
        }
    }


    private void stopPreview() {
        // Before login nothing was started, so neither the state nor the player is touched.
        if (loggedIn) {
            state = STATE_PAUSED;
            hkPlayer.stopPreview();
        }
    }

    /**
     * Without camera info, an error message is posted instead of logging in, and loggedIn stays
     * false.
     */
    private void startLogin() {
        if (cameraInfo != null) {
            loginConfig = buildLoginConfig(cameraInfo.getCameraInfo());
            hkPlayer.login(loginConfig);
        } else {
            // With no camera info, no login is attempted, so loggedIn stays false and the preview
            // never starts.
            this.postErrorMessage(getContext().getResources().getString(R.string.hk_config_error));
        }
    }

    private Context getContext() {
       return BaseApplication.getInstance();
    }


    @Override
    public void onPlayerIdle() {

    }

    /**
     * Errors are posted as Message2 code 0 and status messages as code 1, for subscribers on the
     * default EventBus.
     */
    protected void postErrorMessage(String description) {
        Message2 msg = new Message2(0);
        msg.setText(description);
        de.greenrobot.event.EventBus.getDefault().post(msg);
    }

    @Override
    public void open() {
        startPreview(surfaceHolder);
    }

    protected void postStatusMessage(String message) {
        Message2 msg = new Message2(1);
        msg.setText(message);
        de.greenrobot.event.EventBus.getDefault().post(msg);
    }

    @Override
    public void close() {
        stopPreview();
    }

    @Override
    public void reset() {
        // The preview is stopped and both the surface callback and the login listener are removed
        // first, so no late callback reaches a destroyed player.
        stopPreview();
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
        hkPlayer.removeLoginListener(loginListener);
        try {
            hkPlayer.destroy();
            hkPlayer.release();
        } catch (DestroyFailedException e) {
            e.printStackTrace();
        } finally {
            // The reference is dropped whether or not destroy throws; when it throws, release is
            // skipped.
            hkPlayer = null;
        }
    }

    @Override
    public boolean isActive() {
        return hkPlayer.isPreviewing();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder from the callback replaces the stored one, which surfaceDestroyed set to
        // null.
        surfaceHolder = holder;
        startPreview(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;

        // Only a running preview is stopped, so after close a destroyed surface leaves the state
        // at PAUSED.
        if (state == STATE_PREVIEW) {
            stopPreview();
        }
    }

}
