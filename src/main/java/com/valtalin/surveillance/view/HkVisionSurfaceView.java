/*
 * Shows a live Hikvision camera stream on a SurfaceView. Surface creation starts a login with the
 * camera's device config. On success, CameraLoginListener starts preview, and it reports either
 * outcome through HkMessageHandler to the LoginCallback on the main thread. Surface destruction
 * stops preview and detaches the login and player listeners.
 */
package com.valtalin.surveillance.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.hkvisionsurverillance.HkLoginConfig;
import com.valtalin.hkvisionsurverillance.HkLoginListener;
import com.valtalin.hkvisionsurverillance.HkPlayerController;
import com.valtalin.hkvisionsurverillance.HkPlayerListener;

public class HkVisionSurfaceView extends SurfaceView implements SurfaceHolder.Callback ,HkPlayerListener {

    SurfaceHolder holder ;

    private Camera2 camera = null;

    HkPlayerController hkPlayer = null;

    private HkLoginConfig loginConfig = null;

    private HkLoginListener loginListener = new CameraLoginListener(this);
    
    LoginCallback listener;
    
    public void setLoginCallback(LoginCallback callback) {
        this.listener = callback;
    }
    
    /**
     * Built on the main looper, so LoginCallback runs on the UI thread whatever thread the login
     * result arrives on.
     */
    Handler handler = new HkMessageHandler(this, Looper.getMainLooper());

    public HkVisionSurfaceView(Context context, Camera2 camera) {
        super(context);
        initCamera(camera);
    }

    /**
     * With a null camera nothing is set up. No surface callback is added, so the login path never
     * starts and hkPlayer stays null.
     */
    private void initCamera(Camera2 camera) {

        if (null != camera) {
            this.camera = camera ;
            this.holder = getHolder();
            holder.addCallback(this);
            hkPlayer = new HkPlayerController();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hkPlayer.addLoginListener(loginListener);
        loginConfig = camera.toHikvisionDevice();
        hkPlayer.login(loginConfig);

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hkPlayer.stopPreview();
        hkPlayer.removeLoginListener(loginListener);
        hkPlayer.setPlayerListener(null);

    }

    @Override
    public void onPlayerIdle() {

    }

}
