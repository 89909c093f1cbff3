/*
 * Shows a live camera picture by polling. PollThread sends one fixed realtime-picture request over
 * and over, and each reply arrives as a binary push whose bytes are decoded, scaled to the
 * SurfaceView and drawn. open moves the state from CLOSED to ON, close moves it from ON to OFF and
 * pauses polling, open again returns it from OFF to ON, and reset returns it to CLOSED, ending the
 * thread and unregistering the receivers and the push listener. NetworkChangeReceiver,
 * ActionReceiver and ResponseListener change networkState or interrupt pollThread to wake it. A
 * SyncAnimationThread shows a loading animation until a frame arrives.
 */
package com.valtalin.surveillance.camera.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.BinaryPushListener;
import com.valtalin.application.ControlApplication;
import com.valtalin.application.ResponseCallback;
import com.valtalin.control.core.request.RequestHandler;
import com.valtalin.surveillance.camera.SurveillanceRequest;
import com.valtalin.surveillance.control.Controller;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.json.RequestJsonBuilder;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.ServerTypes;
import com.valtalin.surveillance.utils.SurveillanceRequests;
import com.valtalin.surveillance.view.SyncAnimationThread;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.middleware.AbstractNetworkChangedBroadcastReceiver;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时视频流view对象
 */
public class RealtimePicView implements SurfaceHolder.Callback, BinaryPushListener, Controller {

    /**
     * STATE_CLOSED, STATE_OFF and FRAME_INTERVAL_MS are package-private because PollThread reads
     * them.
     */
    static final String TAG = RealtimePicView.class.getSimpleName();
    /**
     * STATE_CLOSED is the starting value; only open leaves it, and only reset returns to it.
     */
    static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;
    static final int STATE_CLOSED = -1;
    private static final int LOGIN_STATE_OUT = 0;
    /**
     * onBinaryReceived compares networkState with this value, so frames are dropped while
     * networkState is 1.
     */
    private static final int LOGIN_STATE_IN = 1;
    /**
     * Minimum gap that PollThread keeps between two request sends.
     */
    static final long FRAME_INTERVAL_MS = 90L;

    /**
     * 服务器连接状态引用
     */
    AbstractNetworkChangedBroadcastReceiver networkReceiver;

    /**
     * 请求发送处理器
     */
    RequestHandler requestSender;

    /**
     * 请求消息
     */
    JSONObject requestParams = null;

    /**
     * 请求发送接口，实现对接收到的服务器响应结果的操作
     */
    final ResponseCallback responseListener = new ResponseListener(this);

    /**
     * Held while a pushed frame is replaced and drawn and while surfaceHolder is cleared, so the
     * surface cannot be cleared in the middle of a draw.
     */
    private final Object lock = new Object();

    /**
     * 当前正在显示的图片
     */
    protected Bitmap frame = null;

    /**
     * 初始化状态
     */
    int state = STATE_CLOSED;

    /**
     * 0-连接有效 1-连接失效
     */
    int networkState = 0;

    /**
     * SurfaceView,视频流载体
     */
    protected SurfaceView surfaceView = null;

    /**
     * SurfaceHolder 控制Surface的尺寸和格式，以及编辑Surface像素
     */
    protected SurfaceHolder surfaceHolder = null;

    /**
     * 上一次发送请求的时间
     */
    long lastRequestTime = 0;

    /**
     * 轮询线程
     */
    PollThread pollThread = null;

    /**
     * 播放视频时的loading加载圈
     */
    private SyncAnimationThread loadingThread = null;

    /**
     * 摄像头信息
     */
    private SurveillanceRequest cameraInfo = null;

    /**
     * 广播接收者
     */
    private BroadcastReceiver actionReceiver;
    /**
     * One Matrix is reused for every frame and reset before each use, so none is allocated per
     * frame.
     */
    private final Matrix scaleMatrix = new Matrix();

    /**
     * 构造器，初始化
     */
    public RealtimePicView(SurfaceView surfaceView, SurveillanceRequest cameraInfo) {
        this.networkReceiver = new NetworkChangeReceiver(this);
        this.actionReceiver = new ActionReceiver(this);

        try {
            // The request body is built once here and cached by getRequestParams; a JSON failure
            // becomes a RuntimeException, so construction fails.
            this.requestParams = getRequestParams();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        this.cameraInfo = cameraInfo;
        this.surfaceView = surfaceView;
        SurfaceHolder holder = this.surfaceView.getHolder();
        holder.addCallback(this);
        Surface surface = holder.getSurface();
        // A surface that is already valid will not trigger surfaceCreated later, so it is taken
        // over here.
        if (surface != null && surface.isValid()) {
            setSurfaceHolder(holder);
        }
    }

    private void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Interrupting wakes PollThread from its 3-second wait, so polling starts as soon as the
        // surface is ready.
        if (pollThread != null) {
            pollThread.interrupt();
        }
    }

    private void clearSurfaceHolder() {
        synchronized (lock) {
            surfaceHolder = null;
        }
    }

    final void registerResponseListener() {
        // If the middleware has no client yet, nothing is registered; ActionReceiver calls this
        // again on login success.
        BaseLineTeleportClient teleportClient = ((MiddlewareService) ((ControlApplication) this.getContext().getApplicationContext()).createService(ServiceManager.middlewareService)).getClient();
        if (teleportClient != null) {
            teleportClient.addPushListener(this);
        }
    }

    private void unregisterResponseListener() {
        BaseLineTeleportClient teleportClient = ((MiddlewareService) ((ControlApplication) this.getContext().getApplicationContext()).createService(ServiceManager.middlewareService)).getClient();
        if (teleportClient != null) {
            teleportClient.removePushListener(this);
        }
    }

    protected Context getContext() {
        return BaseApplication.getInstance();
    }

    protected Bitmap scaleBitmap(Bitmap source) {
        if (source == null) {
            throw new RuntimeException("传入的bitmap为空");
        }
        int w = source.getWidth();
        int h = source.getHeight();

        // Width and height are scaled separately, so the picture fills the view without keeping
        // its aspect ratio; for example, a 640×480 frame in a 1280×720 view gives factors 2.0 and
        // 1.5.
        float scaleWidth = ((float) surfaceView.getWidth()) / w;
        float scaleHeight = ((float) surfaceView.getHeight()) / h;
        final Matrix matrix = scaleMatrix;
        matrix.reset();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
        // createBitmap can return the source itself, so the source is recycled only when a
        // separate copy was made.
        if (source != resizedBitmap && source != null && !source.isRecycled()) {
            source.recycle();
        }
        return resizedBitmap;
    }

    /**
     * 把返回的二进制数据转为bitmap并绘制
     */
    @Override
    public void onBinaryReceived(JSONObject response, byte[] binaryBody) {
        // Pushes with no body are ignored, and so are all frames while networkState is 1.
        if (binaryBody == null || networkState == LOGIN_STATE_IN) {
            return;
        }
        // Any frame that is delivered ends the loading animation, even one that then fails to
        // decode.
        stopLoading();
        Bitmap bmp = BitmapFactory.decodeByteArray(binaryBody, 0, binaryBody.length);
        if (bmp != null) {
            synchronized (lock) {
                // The previous frame is recycled before it is replaced, so at most one scaled
                // frame is held.
                if (frame != null && !frame.isRecycled()) {
                    frame.recycle();
                    frame = null;
                }
                // With no surface, the decoded bitmap is released at once instead of being kept.
                if (surfaceHolder == null) {
                    bmp.recycle();
                } else {
                    frame = scaleBitmap(bmp);
                    this.drawFrame();
                }
            }
        } else {
            Log.d("er", "decode error");
        }
    }

    @Override
    public boolean acceptsPush(JSONObject message) {
        if (message != null) {
            // Any push whose JSON text contains this substring is accepted, in whatever field it
            // appears.
            return message.toString().contains("realtimepic");
        }
        return false;
    }

    @Override
    public void open() {
        // From OFF only the state changes and the sleeping poller is woken; the receivers and the
        // thread from the earlier open are still in place.
        if (state == STATE_OFF) {
            this.state = STATE_ON;

            if (pollThread != null) {
                pollThread.interrupt();
            }
        } else {
            // In any other state the loading animation starts, the push listener and both
            // broadcast receivers are registered, and a poll thread is started if none exists.
            this.startLoading();
            this.registerResponseListener();
            this.state = STATE_ON;

            IntentFilter actionIntent = new IntentFilter("action_on_connection_close");
            actionIntent.addAction("action_on_login_failure");
            actionIntent.addAction("action_on_login_success");

            this.getContext().registerReceiver(actionReceiver, actionIntent);

            IntentFilter networkIntent = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            this.getContext().registerReceiver(networkReceiver, networkIntent);
            if (pollThread == null) {
               this.pollThread = new PollThread(this, TAG);
               this.pollThread.start();
            }
        }
    }

    @Override
    public void close() {
        // close only pauses: PollThread keeps running and sleeps while the state is OFF, and a
        // closed view stays closed.
        if (state != STATE_CLOSED) {
            this.state = STATE_OFF;
        }
    }

    @Override
    public void reset() {
        if (state != STATE_CLOSED) {
            this.state = STATE_CLOSED;
            // The state is set to CLOSED before the interrupt, so the woken thread sees it and
            // leaves its loop.
            if (this.pollThread != null) {
                this.pollThread.interrupt();
                this.pollThread = null;
            }
            this.surfaceView.getHolder().removeCallback(this);
            // This branch runs only after open has left CLOSED, so the receivers being
            // unregistered were registered there.
            this.getContext().unregisterReceiver(this.networkReceiver);
            this.getContext().unregisterReceiver(actionReceiver);
            this.unregisterResponseListener();
            this.stopLoading();
        }
    }

    @Override
    public boolean isActive() {
        // True while ON or OFF, so a paused view still counts as active.
        return state != STATE_CLOSED;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new surface wakes the poller and restarts the loading animation on that surface.
        setSurfaceHolder(holder);
        startLoading();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing under the lock lets a draw in progress finish first; later pushes then release
        // their bitmap.
        clearSurfaceHolder();
        stopLoading();
    }

    protected JSONObject getRequestParams() throws JSONException {
        if (requestParams == null) {
            // The request is built once and cached, so every poll sends this same object.
            requestParams = MessageJsonBuilder.buildBody(RequestJsonBuilder.buildClientParams(ServerTypes.TYPE_CCU, HouseUtils.getHouseId(getContext())), false, SurveillanceRequests.buildStartRealtimePicRequest());
            requestParams.put("path", "vlincam");
        }
        return requestParams;
    }

    protected void drawFrame() {
        Canvas localCanvas = null;
        if (surfaceHolder != null) {
            // The holder is copied to a local so that the canvas is locked and posted on the same
            // holder.
            SurfaceHolder currentsurfaceholder = surfaceHolder;
            try {
                if (frame!= null && !frame.isRecycled()) {
                    localCanvas = currentsurfaceholder.lockCanvas();
                    if (localCanvas != null) {
                        localCanvas.drawBitmap(frame, 0, 0, null);
                    }
                }
            } finally {
                // Posting in finally releases the canvas even if drawing throws.
                if (localCanvas != null) {
                    currentsurfaceholder.unlockCanvasAndPost(localCanvas);
                }
            }
        }
    }

    protected void stopLoading() {
        // The thread is stopped through its running flag and an interrupt, then the reference is
        // dropped so startLoading can create a new one.
        if (loadingThread != null) {
            loadingThread.setRunning(false);
            loadingThread.interrupt();
            loadingThread = null;
        }
    }

    protected void startLoading() {
        this.stopLoading();
        // The animation needs a surface; without one, any old animation has still been stopped by
        // the call above.
        if (surfaceHolder != null) {
            loadingThread = new SyncAnimationThread(surfaceHolder, getContext());
            loadingThread.setName("Loading");
            loadingThread.setRunning(true);
            loadingThread.start();
        }
    }

}
