/*
 * Displays a live camera picture stream on a SurfaceView, with an animation thread filling the
 * surface until real frames arrive. Frames come as binary pushes from the middleware client, which
 * this view joins on attach and leaves on detach. Each accepted push stops the animation and is
 * decoded, scaled to the screen and drawn onto the surface under frameLock. startPlayback and
 * stopPlayback control a RequestLoopThread, started only while the network is connected. The
 * SurfaceHolder callbacks track whether the surface can be drawn and restart the animation or
 * playback, while a broadcast receiver watches connectivity, login and connection-close events.
 */
package com.valtalin.surveillance.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.BinaryPushListener;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.json.RequestJsonBuilder;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.ServerTypes;
import com.valtalin.surveillance.utils.SurveillanceRequests;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DrawAllocation")
public class RealTimeSurfaceView extends SurfaceView implements SurfaceHolder.Callback, BinaryPushListener,
        AnimationController {

    protected static final String TAG = "RealTimeSurfaceView";

    /**
     * Playback states held in state; only STATE_RUNNING counts as playing.
     */
    static final int STATE_RUNNING = 3826, STATE_STOPPED = 3827;

    static final int DEFAULT_CODE = 244;

    // surface状态
    private static final int STATE_SURFACE_READY = 3585, STATE_SURFACE_NOT_READY = 3599;

    private static final long REFRESH_INTERVAL = 90L;
    /**
     * 刷新图片的请求循环
     */
    private RequestLoopThread refreshThread;

    public int index;
    public int displayIndex;
    Context context;
    ConnectivityManager connectivityManager;
    /**
     * surface管理器
     */
    private SurfaceHolder surfaceHolder;

    /**
     * 每一帧的bitmap
     */
    private Bitmap frameBitmap = null;

    /**
     * Starts stopped; surfaceCreated resumes playback only when this is STATE_RUNNING.
     */
    int state = STATE_STOPPED;

    /**
     * True from a finished attach until detach clears it; pushes arriving while it is false are
     * dropped.
     */
    boolean attached = false;

    int surfaceState = STATE_SURFACE_NOT_READY;

    private JSONObject requestJson = null;

    final LoginResponseHandler frameHelper = new LoginResponseHandler(this, getContext());

    Object surfaceLock = new Object();

    long lastFrameTime = 0;

    /**
     * -1 marks the width as unread; it is filled once from the display metrics on the first
     * attach.
     */
    private int screenWidth = -1;

    Object frameLock = new Object();
    /**
     * Stays 0 until set after attach; frames are dropped while it is not positive, since
     * scaleBitmap would scale them to zero height.
     */
    int screenHeight = 0;

    private BroadcastReceiver receiver = new NetworkStatusReceiver(this);

    boolean enabled = true;

    public RealTimeSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public RealTimeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RealTimeSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Edit mode skips the service lookup and the surface callback, so the layout preview shows
     * only the bare view.
     */
    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }
        this.context = context;
        connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Expects the context to be a BaseActivity; with no client available, no pushes reach this
     * view.
     */
    final void registerClient() {
        MiddlewareService mService = (MiddlewareService) ((BaseActivity) this.getContext())
                .getService(ServiceManager.middlewareService);
        BaseLineTeleportClient baseLineClient = mService.getClient();
        if (null == baseLineClient) {
            Log.d("RT", "teleport client return null");
        } else {
            baseLineClient.addPushListener(this);
        }

    }

    /**
     * 销毁当前的bitmap
     */
    private void recycleFrame() {
        // Recycles and drops the frame under frameLock, so a push being drawn never meets a
        // half-released bitmap.
        synchronized (frameLock) {
            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                frameBitmap.recycle();
                frameBitmap = null;
            }
        }
    }

    /**
     * 绘图
     */
    private void drawFrame() {
        // 拿到当前的canvas
        Canvas canvas = null;
        SurfaceHolder holder = surfaceHolder;
        // Called from onBinaryReceived while frameLock is held; returns early when the surface was
        // never created or has been destroyed.
        if (surfaceState == STATE_SURFACE_NOT_READY || holder == null) {
            Log.d("draw", "mSurfaceState == STATE_SURFACE_NOT_READY");
            return;
        }

        try {

            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                // The canvas is locked only when there is a live frame, so nothing is posted
                // otherwise.
                canvas = holder.lockCanvas();
                Log.d("draw", "canvas " + canvas);

                if (canvas != null) {
                    canvas.drawBitmap(frameBitmap, 0, 0, null);
                }
            }
        } finally {
            // 解锁
            if (canvas != null) {
                // Unlocking in finally posts the canvas even if drawing throws, so the surface is
                // never left locked.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private Matrix m = new Matrix();

    /**
     * 伸缩放bitmap以占满全部屏幕
     * 
     * @param bitmap 要缩放的bitmap
     * @return 返回缩放后的bitmap
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        // 保证bitmap不为空
        if (bitmap == null) {
            throw new RuntimeException("传入的bitmap为空");
        }

        // 获取bitmap原的宽度和高度
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算缩放的比率
        float scaleWidth = ((float) screenWidth) / width;
        float scaleHeight = ((float) screenHeight) / height;

        // 缩放图片
        m.reset();
        m.postScale(scaleWidth, scaleHeight);

        Bitmap b03 = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        // 返回缩放后的bitmap
        if (bitmap != b03 && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return b03;
    }

    @Override
    public void startPlayback() {
        // 网络未连接时不启动
        if (null != connectivityManager) {
            // With no active network, or one not fully connected, state is left unchanged and no
            // thread is started.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if ((info == null || info.getDetailedState() != NetworkInfo.DetailedState.CONNECTED)) {
                return;
            }
        }
        state = STATE_RUNNING;
        // Only one refresh thread is created; a repeated call while one exists just sets the state
        // again.
        if (refreshThread == null) {
            refreshThread = new RequestLoopThread(this);
            refreshThread.setName("RefreshThread");
            refreshThread.start();
        }
    }

    @Override
    public void onBinaryReceived(JSONObject header, byte[] buffer) {
        if (!attached) { // 当前view已处于处于detached状态，不处理
            return;
        }
        if (screenHeight <= 0) {
            return;
        }
        if (buffer == null || buffer.length == 0) {
            return;
        }

        // A real frame replaces the placeholder animation, so the animation thread is stopped
        // before anything is drawn.
        this.stopStream();

        Bitmap tempBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        if (null != tempBitmap) {

            synchronized (frameLock) {
                if (frameBitmap != null && !frameBitmap.isRecycled()) {
                    frameBitmap.recycle();
                    frameBitmap = null;
                }
                // The old frame is freed first; the scaled bitmap becomes the frame drawFrame
                // paints, and scaleBitmap recycles the decoded original.
                frameBitmap = this.scaleBitmap(tempBitmap);
                drawFrame();
            }

        } else {
            Log.d("er", "decode error");
        }
    }

    @Override
    public boolean acceptsPush(JSONObject header) {
        // Matches any header whose JSON text contains realtimepic anywhere, keys or values alike.
        return header != null && header.toString().contains("realtimepic");
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_RUNNING;
    }

    @Override
    public void stopPlayback() {
        state = STATE_STOPPED;
        // 销毁上一帧的bitmap
        recycleFrame();
        // 取消正在执行的刷新线程
        if (refreshThread != null) {
            // Interrupting and clearing the reference lets the next startPlayback create a new
            // thread.
            refreshThread.interrupt();
            refreshThread = null;
        }
    }

    SyncAnimationThread streamThread = null;

    /**
     * 使用动画线程填充surface
     */

    protected void startStream() {
        // Signals any earlier animation thread to stop before a new one starts, since both
        // surfaceCreated and surfaceChanged start one.
        stopStream();
        if (null != surfaceHolder) {
            streamThread = new SyncAnimationThread(surfaceHolder, context);
            streamThread.setRunning(true);
            streamThread.start();
        }
    }

    protected void stopStream() {
        if (null != streamThread) {
            // The thread is only told to stop through its running flag; it is not joined.
            streamThread.setRunning(false);
            streamThread = null;
        }
    }

    protected JSONObject getRequestJson() throws JSONException {
        // Built once and cached, so later calls return the same object.
        if (null != requestJson) {
            return requestJson;
        }
        JSONObject clientParams = RequestJsonBuilder.buildClientParams(ServerTypes.TYPE_CCU, HouseUtils.getHouseId(getContext()));

        JSONObject body = MessageJsonBuilder.buildBody(clientParams, false,
                SurveillanceRequests.buildStartRealtimePicRequest());
        try {
            body.put("path", "vlincam");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        requestJson = body;
        return body;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(TAG, "onAttachedToWindow实时视屏进入UI显示");
        if (isInEditMode()) {
            return;
        }
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("action_on_login_success");
        filter.addAction("action_on_connection_close");
        getContext().registerReceiver(receiver, filter);
        Log.d("rt", "onAttachedToWindow");
        // The width is read only once per view; later attaches keep the first value.
        if (screenWidth == -1) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // Posted to the view's message queue, so it runs after this attach call returns.
        this.post(new HeightUpdater(this));
        registerClient();
        // Marks the receiver as registered for onDetachedFromWindow and lets onBinaryReceived
        // accept frames.
        attached = true;

    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        stopPlayback();

        MiddlewareService mService = (MiddlewareService) ((BaseActivity) this.getContext())
                .getService(ServiceManager.middlewareService);
        BaseLineTeleportClient baseLineClient = mService.getClient();
        // The receiver is unregistered only when attach set the flag, matching its registration.
        if (attached) {
            this.getContext().unregisterReceiver(receiver);
        }
        recycleFrame();
        // attached is cleared only when a client exists; without one the flag stays true after
        // detach.
        if (null != baseLineClient) {
            baseLineClient.removePushListener(this);
            attached = false;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceHolder = holder;
        // Each size or format change restarts the placeholder animation on the current holder.
        startStream();
        Log.d("td", "surfaceChanged");
    }

    /**
     * 准备Surface
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceState = STATE_SURFACE_READY;
        this.surfaceHolder = holder;
        Log.d("td", "surfaceCreated");
        // A surface recreated while playback is running resumes it; otherwise the placeholder
        // animation is shown.
        if (state == STATE_RUNNING) {
            startPlayback();
        } else {
            startStream();
        }
    }

    /**
     * 准备销毁Surface
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopStream();
        surfaceState = STATE_SURFACE_NOT_READY;
        this.surfaceHolder = null;
        Log.d("td", "surfaceDestroyed");
        // 销毁的时候取消发送刷新画面的请求
        if (refreshThread != null) {
            // Interrupts the refresh thread but leaves state and the thread reference as they are.
            refreshThread.interrupt();
        }
    }
}
