/*
 * Shows live video from one camera, picked by the camera_id argument from the devices of the
 * current house session. onCreateView builds the views, then either logs the player in or, if the
 * player already is logged in, sets loggedIn directly. After that, PlayerStateListener,
 * surfaceCreated and onResume each call startPreview, while onPause, surfaceDestroyed and
 * onDestroy stop the preview. The package's helper classes read and write loggedIn, player,
 * surfaceView and loadingView directly. The time button opens a playback dialog, and onPlayerIdle
 * hides the loading animation.
 */
package com.valtalin.hkvisionsurverillance;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.settings.DeviceConfig;
import com.valtalin.hkvisionsurverillance.widget.OnTimeSelectedListener;
import com.valtalin.hkvisionsurverillance.widget.TimeChooseDialog;
import com.telvorix.toolkit.ServiceManager;
import com.valtalin.surveillance.view.GifView;
import com.bratelio.vanke.sunan.mobile.R;

import javax.security.auth.DestroyFailedException;

/**
 * 实时可视对讲功能的fragment
 * 
 */
public class RealTimeFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener, HkPlayerListener {

    /**
     * 启动实时可视对讲模块时需要传递 摄像头ID 过来
     */
    public final static String CAMERA_ID = "camera_id";
    private static final String TAG = RealTimeFragment.class.getSimpleName();
    // 当前区域的根视图
    private View rootView = null;
    // 当前视频区域
    SurfaceView surfaceView;
    // 播放模块控制器
    HkPlayerController player = null;
    // 视频播放使用的摄像头信息
    private Camera2 camera;
    // 播放模块配置
    private HkLoginConfig loginConfig = null;
    // 播放器是否已登录,可以开始预览
    boolean loggedIn = false;
    // 加载动画
    GifView loadingView;
    /**
     * Both listeners are created together with the fragment and keep a reference to it.
     */
    private HkLoginListener playerStateListener = new PlayerStateListener(this);
    private Handler hideHandler = new GifHideHandler(this);
    // 按时间回放的按钮
    private ImageView timeButton;
    private OnTimeSelectedListener timeSelectListener = new ReplayTimeSelectListener(this);

    /**
     * Looks the id up in the current house session. It returns null when there is no session, no
     * device with that id, or a device that is not a camera; initPlayer then reports a
     * configuration error.
     */
    private Camera2 findCamera(String id) {
        HouseManageService houseManageService = (HouseManageService) ((ControlApplication) getActivity()
                .getApplication()).createService(ServiceManager.houseManageService);
        HouseController houseController = houseManageService.getCurrentSession();
        if (houseController != null) {
            DeviceConfig config = (DeviceConfig) houseController.getStatusListener().findDevice(id);
            // 只返回摄像头类型的设备
            if (config != null && config.getResourceType() == DeviceConfig.TYPE_CAMERA) {
                return (Camera2) config;
            }
        }
        return null;
    }

    /**
     * Preview needs both a finished login (loggedIn) and a valid surface. Login success,
     * surfaceCreated and onResume all call this, so whichever happens last starts the preview and
     * earlier calls do nothing.
     */
    void startPreview(SurfaceHolder holder) {
        if (loggedIn && holder != null && holder.getSurface().isValid()) {
            player.startPreview(surfaceView.getHolder());
        }
    }

    /**
     * Converts the camera to login settings and starts login; the outcome arrives later through
     * PlayerStateListener. Without a camera, the error alert is posted to the root view, so it
     * runs after onCreateView has returned rather than during inflation.
     */
    private void initPlayer() {
        if (camera != null) {
            loginConfig = camera.toHikvisionDevice();
            player.login(loginConfig);
        } else {
            rootView.post(new ConfigErrorTask(this));
        }
    }

    /**
     * Stops preview only when logged in, so a pause or loss of the surface before login completes
     * makes no player call.
     */
    private void stopPlayer() {
        if (loggedIn) {
            player.stopPreview();
        }
    }

    // 弹出时间选择对话框
    private void showTimeDialog() {
        if (loggedIn) {
            TimeChooseDialog dialog = new TimeChooseDialog(getActivity());
            dialog.setOnTimeSelectedListener(timeSelectListener);
            dialog.show();
        }
    }

    /**
     * 将视频区域的加载圈隐藏
     */
    @Override
    public void onPlayerIdle() {
        // Skips sending once the animation is gone. The hide itself goes through hideHandler, so
        // it runs on the looper of the thread that created the fragment.
        if (loadingView.getVisibility() != View.GONE) {
            this.hideHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hs_btn_exit) {
            getActivity().finish();
        } else if (v.getId() == R.id.imageButton1) {
            showTimeDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        Bundle extras = getArguments();
        // Without this argument, camera stays null, and unless the player is already logged in,
        // initPlayer shows the configuration error.
        if (extras.containsKey(CAMERA_ID)) {
            camera = findCamera(extras.getString(CAMERA_ID));
        }
        // 加载当前的视图
        rootView = inflater.inflate(R.layout.hs_l_main_framgnet_layout, container, false);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.hs_surface);
        loadingView = (GifView) rootView.findViewById(R.id.hs_gifview);
        loadingView.setImageResource(R.raw.syncing);
        surfaceView.getHolder().addCallback(this);
        timeButton = (ImageView) rootView.findViewById(R.id.imageButton1);
        timeButton.setOnClickListener(this);
        rootView.findViewById(R.id.hs_btn_exit).setOnClickListener(this);
        // A player is made on the first view creation and kept until onDestroy. The login
        // listener is set before initPlayer calls login(), so the result reaches
        // PlayerStateListener.
        if (player == null) {
            player = new HkPlayerController();
            player.setPlayerListener(this);
            player.addLoginListener(playerStateListener);
        }
        // A kept player that is still logged in skips a second login. loggedIn is set here because
        // initPlayer, and with it the login callback, is skipped.
        if (!player.isLoggedIn()) {
            initPlayer();
        } else {
            loggedIn = true;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stopPlayer();
        // Preview is stopped before the player is destroyed; a failed destroy is only logged.
        try {
            this.player.destroy();
        } catch (DestroyFailedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts preview after onPause stopped it. startPreview does nothing if login or the
        // surface is not ready yet.
        startPreview(surfaceView.getHolder());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Preview stops together with the surface; surfaceCreated starts it again once a new
        // surface exists.
        this.stopPlayer();
    }

}
