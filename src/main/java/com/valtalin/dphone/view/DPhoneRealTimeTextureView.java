/*
 * Shows a live door-phone picture by polling. startPlayback starts a TextureRefreshThread that
 * keeps sending getRequestJson through the teleport client. Pushed binary frames whose metadata
 * matches arrive in onBinaryReceived, where they are decoded, stretched to the view size and drawn
 * on the texture. TextureResponseCallback and TextureNetworkReceiver share state, lastRequestTime
 * and waitLock with that thread to pace requests, wake it early, and pause or resume on network
 * and login changes. Attaching registers the receiver and push listener and sets ready, the
 * surface callbacks gate drawing, and detaching stops playback and tears everything down.
 */
package com.valtalin.dphone.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.BinaryPushListener;
import com.valtalin.application.ControlApplication;
import com.valtalin.dphone.util.RequestParams;
import com.valtalin.dphone.util.StartCommandBuilder;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.view.AnimationController;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DPhoneRealTimeTextureView extends TextureView implements TextureView.SurfaceTextureListener, BinaryPushListener, AnimationController {
	protected final static String LOG_TAG = "RealTimeSurfaceView";
	/**
	 * Playback states kept in state. PAUSED marks a stop caused by network loss or a closed
	 * connection so the receiver can resume it; STOPPED ends the refresh loop.
	 */
	static final int STATE_RUNNING = 3826;
	static final int STATE_STOPPED = 3827;
	static final int STATE_PAUSED = 244;
	/**
	 * Values of surfaceState; drawFrame returns early while it is SURFACE_NOT_READY.
	 */
	static final int SURFACE_READY = 3585;
	private static final int SURFACE_NOT_READY = 3599;
	/**
	 * Minimum gap in milliseconds between two frame requests; setting lastRequestTime to now minus
	 * this value lets the next request go out at once.
	 */
	static final long MIN_FRAME_INTERVAL_MS = 90L;
	private SurfaceTexture surfaceTexture;
	Context context;
	public int frameWidth;
	public int frameHeight;
	private ControlApplication application;
	BaseLineTeleportClient teleportClient;
	private TextureRefreshThread refreshThread;
	ConnectivityManager connectivityManager;
	private Bitmap frameBitmap = null;
	int state = STATE_STOPPED;
	
	/**
	 * Becomes true on attach only if a teleport client exists and the push listener was added;
	 * frames and responses are ignored while it is false.
	 */
	boolean ready = false;
	
	
	int surfaceState = SURFACE_NOT_READY;
	private JSONObject requestJson = null;
	final TextureResponseCallback responseCallback = new TextureResponseCallback(this, getContext());
	
	/**
	 * The refresh thread waits on this monitor for up to 1000 ms between requests; responses and
	 * login notify it to send sooner.
	 */
	Object waitLock = new Object();
	long lastRequestTime = 0;
	
	/**
	 * -1 means not yet set, and onAttachedToWindow fills it. viewHeight stays 0 until
	 * TextureHeightUpdater runs, and frames are dropped until then.
	 */
	private int viewWidth = -1;
	/**
	 * Guards frameBitmap across decoding, releasing and drawing.
	 */
	private Object bitmapLock = new Object();
	int viewHeight = 0;
	
	
	private Matrix scaleMatrix = new Matrix();

	private BroadcastReceiver networkReceiver = new TextureNetworkReceiver(this);

	public DPhoneRealTimeTextureView(Context context) {
		super(context);
		init(context);
	}

	public DPhoneRealTimeTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DPhoneRealTimeTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		if(isInEditMode()) {
			return;
		}
		this.context = context;
		MiddlewareService middlewareService = (MiddlewareService) ((ControlApplication) getContext().getApplicationContext()).createService(ServiceManager.middlewareService);
		teleportClient = middlewareService.getClient();
		connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		
		setSurfaceTextureListener(this);
	}

	/**
	 * Recycles and clears the current frame; called for each new frame, on stop and on detach.
	 */
	private void releaseFrame() {
		synchronized (bitmapLock) {
			if (frameBitmap != null && !frameBitmap.isRecycled()) {
				frameBitmap.recycle();
				frameBitmap = null;
			}
		}
	}
	
	/**
	 * Draws the scaled frame at the top-left corner and posts it. lockCanvas may return null, so
	 * the finally block posts only a canvas that was actually locked.
	 */
	private void drawFrame() {
		Canvas canvas = null;
		if (surfaceState == SURFACE_NOT_READY) {
			Log.d("draw", "mSurfaceState == STATE_SURFACE_NOT_READY");
			return;
		}
		try {
			if (frameBitmap != null && !frameBitmap.isRecycled()) {
				canvas = this.lockCanvas();
				Log.d("draw", "canvas "+canvas);
				if(canvas != null) {
					canvas.drawBitmap(frameBitmap, 0, 0, null);
				}
			}
		} finally {
			if(canvas != null)
				unlockCanvasAndPost(canvas);
		}	
	}

	
	/**
	 * Stretches the bitmap to exactly viewWidth by viewHeight without keeping the aspect ratio,
	 * and recycles the input if a new bitmap was made. For example, a 640x480 frame in a 1080x600
	 * view scales by 1.6875 and 1.25, giving 1080x600. Throws on null.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			throw new RuntimeException("");
		}

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float scaleWidth = ((float) viewWidth) / bitmapWidth;
		float scaleHeight = ((float) viewHeight) / bitmapHeight;

		scaleMatrix.reset();

		scaleMatrix.postScale(scaleWidth, scaleHeight);

		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, scaleMatrix, true);

		if (bitmap != scaledBitmap && bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		return scaledBitmap;
	}

	@Override
	public void startPlayback() {
		// Without a connected active network it returns and leaves state unchanged; when
		// connectivity returns, the receiver resumes only a PAUSED state.
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo == null || networkInfo.getDetailedState() != NetworkInfo.DetailedState.CONNECTED) {
				return;
			}
		}
		state = STATE_RUNNING;
		// At most one refresh thread is held; a second call while one exists only sets state to
		// RUNNING.
		if (refreshThread == null) {
			refreshThread = new TextureRefreshThread(this);
			refreshThread.setName("RefreshThread");
			refreshThread.start();
		}
	}

	@Override
	public void onBinaryReceived(JSONObject meta, byte[] data) {
		// Drops frames before the view is ready, before its height is known, or with no data.
		if (!ready || viewHeight <= 0 || data == null || data.length == 0) {
			Log.d(LOG_TAG, "not ready. ignore this picture ");
			return;
		}

		Bitmap bitmapOrg = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmapOrg == null) {
			Log.d("", "decode error");
			return;
		}

		// Release, scale and draw all run under bitmapLock, so releaseFrame on another thread
		// cannot recycle the bitmap in the middle of a draw.
		synchronized (bitmapLock) {
			releaseFrame();
			frameBitmap = scaleBitmap(bitmapOrg);	
			drawFrame();
		}
	}

	@Override
	public boolean acceptsPush(JSONObject meta) {
		// Claims a push when the metadata's JSON text contains realtimedoorphone anywhere.
		if (meta != null && meta.toString().contains("realtimedoorphone"))
			return true;
		return false;
	}

	@Override
	public boolean isPlaying() {
		return this.state == STATE_RUNNING;
	}

	@Override
	public void stopPlayback() {
		// STOPPED is set before the interrupt so the loop exits at its next state check; dropping
		// the reference lets a later startPlayback create a new thread.
		state = STATE_STOPPED;
		releaseFrame();
		if (refreshThread != null) {
			refreshThread.interrupt();
			refreshThread = null;
		}
	}

	protected JSONObject getRequestJson() throws JSONException {
		// Built on the first request and then cached, so the house id is read only once.
		if (requestJson == null) {
			requestJson = MessageJsonBuilder.buildBody(RequestParams.buildBaseParams("ccu",
					HouseUtils.getHouseId(getContext())), false, StartCommandBuilder.buildStartCommand());
			requestJson.put("path", "vlincam");
		}

		return requestJson;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		Log.i(LOG_TAG, "onAttachedToWindow实时视屏进入UI显示");
		if (isInEditMode()) {
			return;
		}

		// 注册广播 监听网络信号
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("action_on_login_success");
		filter.addAction("action_on_connection_close");
		getContext().registerReceiver(networkReceiver, filter);

		MiddlewareService middlewareService = (MiddlewareService) ((ControlApplication) getContext().getApplicationContext()).createService(ServiceManager.middlewareService);
		BaseLineTeleportClient client = middlewareService.getClient();

		Log.d("", "onAttachedToWindow");

		// The width comes from the whole display. The height comes from the laid-out view through
		// a posted TextureHeightUpdater, because layout has not happened yet at this point.
		if (viewWidth == -1) {
			viewWidth = getResources().getDisplayMetrics().widthPixels;
		}

		post(new TextureHeightUpdater(this));


		// Without a client the view never becomes ready, so frames and responses are ignored.
		if (client == null) {
			Log.d("", "teleport client return null");
		} else {

			client.addPushListener(this);

			ready = true;

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the thread and clears ready before unregistering, so late frames and replies are
		// dropped.
		stopPlayback();
		MiddlewareService midsvr = (MiddlewareService) ((ControlApplication) getContext().getApplicationContext()).createService(ServiceManager.middlewareService);
		BaseLineTeleportClient client = midsvr.getClient();
		ready = false;
		getContext().unregisterReceiver(networkReceiver);
		releaseFrame();
		if (client != null) {
			client.removePushListener(this);
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		Log.d("draw", "onSurfaceTextureAvailable");
		// If playback was requested before the surface existed it is started again; startPlayback
		// creates no second thread while one is held.
		surfaceState = SURFACE_READY;
		this.surfaceTexture = surface;
		
		if (this.state == STATE_RUNNING) {
			startPlayback();
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Log.d("draw", "onSurfaceTextureDestroyed");
		// The interrupt only cuts short a sleep or wait; state is unchanged, so the loop keeps
		// running.
		surfaceState = SURFACE_NOT_READY;
		this.surfaceTexture = null;
		if (this.refreshThread != null) {
			this.refreshThread.interrupt();
		}
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		Log.d("draw", "onSurfaceTextureSizeChanged");
		this.surfaceTexture = surface;
		
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		Log.d("draw", "onSurfaceTextureUpdated");
		this.surfaceTexture = surface;
		
	}
}
