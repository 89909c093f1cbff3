/*
 * Drives a device through HCNetSDK. The SDK is set up once per process behind a static flag, and
 * login runs asynchronously, with its background step storing the user id. After login the
 * controller plays either a live preview or a time-range playback, each tracked by a handle where
 * -1 means none. Starting either kind first calls stopPreview, so at most one handle is open per
 * controller. Start, stop and hide-tip events go to a main-looper handler instead of being handled
 * in place. destroy stops playback, cancels login, logs out and drops listeners, and release
 * separately cleans up the shared SDK.
 */
package com.valtalin.hkvisionsurverillance;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_TIME;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

/**
 * 海康设备播放控制器.
 * 登陆设备({@link HkLoginConfig}),实时播放,按时间段回放,停止播放,注销.
 * 登陆在后台线程进行,结果通过{@link HkLoginListener}通知.
 */
public class HkPlayerController implements Destroyable {

	private static final String TAG = HkPlayerController.class.getSimpleName();

	/** 回放控制码: 开始播放 */
	private static final int NET_DVR_PLAYSTART = 1;

	/** SDK只初始化一次,release后重新初始化 */
	private static boolean sdkReady = false;

	/** 登陆监听器,访问时需同步 */
	final List<HkLoginListener> loginListeners = new ArrayList<HkLoginListener>();

	private HkPlayerListener playerListener;
	private HkLoginTaskRunner loginRunner = new HkLoginTaskRunner(this);
	/**
	 * Bound to the main looper, so messages sent from any thread, including the stream callback
	 * path, are handled on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), new HkMessageHandler(this));

	/** 登陆得到的用户ID, -1表示未登陆 */
	private volatile int userId = -1;
	/** 实时播放句柄, -1表示未播放 */
	private int realPlayHandle = -1;
	/** 回放句柄, -1表示未回放 */
	private int playbackHandle = -1;
	/**
	 * Written only by handlePlayStart and handlePlayStop, never directly by the start or stop
	 * methods.
	 */
	private boolean previewing = false;
	private boolean destroyed = false;

	public HkPlayerController() {
		initSdk();
	}

	/**
	 * 创建登陆配置,参数在设置时校验.
	 */
	public static HkLoginConfig createLoginConfig(String userName, String password, String address, int port, String deviceName) {
		return new HkConfigBuilder().setUserName(userName).setPassword(password)
				.setAddress(address).setPort(port).setDeviceName(deviceName).getConfig();
	}

	/**
	 * Static and synchronized on the class, like the block in release, so SDK init and cleanup
	 * never interleave.
	 */
	private static synchronized void initSdk() {
		if (!sdkReady) {
			// A failed init leaves sdkReady false, so the next controller that is constructed
			// tries NET_DVR_Init again.
			sdkReady = HCNetSDK.getInstance().NET_DVR_Init();
		}
	}

	/** 异步登陆设备 */
	public void login(HkLoginConfig config) {
		loginRunner.startLogin(config);
	}

	/**
	 * 在登陆任务的后台线程执行.
	 */
	boolean performLogin(HkLoginConfig config) {
		HCNetSDK sdk = HCNetSDK.getInstance();
		sdk.NET_DVR_SetExceptionCallBack(new HkNoopCallback(this));
		NET_DVR_DEVICEINFO_V30 deviceInfo = new NET_DVR_DEVICEINFO_V30();
		int id = sdk.NET_DVR_Login_V30(config.getAddress(), config.getPort(),
				config.getUserName(), config.getPassword(), deviceInfo);
		Log.d(TAG, "login " + config + " result " + id);
		// A negative id means the login failed. userId keeps its earlier value in that case, so a
		// previous successful login still counts for isLoggedIn.
		if (id < 0) {
			return false;
		}
		// userId is volatile because this write happens on the login thread while isLoggedIn may
		// read it on another thread.
		userId = id;
		return true;
	}

	void onLoginCancelled() {
		Log.d(TAG, "login cancelled");
	}

	public boolean isLoggedIn() {
		return userId >= 0;
	}

	public boolean isPreviewing() {
		return previewing;
	}

	public void addLoginListener(HkLoginListener listener) {
		synchronized (loginListeners) {
			// Null is ignored, and so are duplicates, so adding the same listener twice registers
			// it once.
			if (listener != null && !loginListeners.contains(listener)) {
				loginListeners.add(listener);
			}
		}
	}

	public void removeLoginListener(HkLoginListener listener) {
		synchronized (loginListeners) {
			loginListeners.remove(listener);
		}
	}

	public void setPlayerListener(HkPlayerListener listener) {
		playerListener = listener;
	}

	/** 实时播放 */
	public void startPreview(SurfaceHolder holder) {
		// Releases any open live or playback handle first. This happens even when not logged in,
		// in which case the method then returns without starting anything.
		stopPreview();
		if (!isLoggedIn()) {
			return;
		}
		NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
		// Always requests channel 1 with link mode 0 and no multicast address.
		clientInfo.lChannel = 1;
		clientInfo.lLinkMode = 0;
		clientInfo.sMultiCastIP = null;
		realPlayHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(userId, clientInfo,
				new HkStreamCallbackPrimary(this), true);
		// On failure the negative handle stays in realPlayHandle, which stopPreview treats as no
		// stream, and no start message is posted.
		if (realPlayHandle < 0) {
			Log.e(TAG, "real play failed, error " + HCNetSDK.getInstance().NET_DVR_GetLastError());
			return;
		}
		handler.sendEmptyMessage(HkMessageHandler.MSG_PLAY_START);
	}

	/** 按时间段回放 */
	public void startPlayback(SurfaceHolder holder, long startTime, long endTime) {
		stopPreview();
		if (!isLoggedIn()) {
			return;
		}
		HCNetSDK sdk = HCNetSDK.getInstance();
		// Channel 1 is fixed. Both bounds are converted by toDvrTime using the default time zone.
		playbackHandle = sdk.NET_DVR_PlayBackByTime(userId, 1, toDvrTime(startTime), toDvrTime(endTime));
		if (playbackHandle < 0) {
			Log.e(TAG, "playback failed, error " + sdk.NET_DVR_GetLastError());
			return;
		}
		sdk.NET_DVR_SetPlayDataCallBack(playbackHandle, new HkStreamCallbackSecondary(this));
		// If the start command fails, the opened playback is stopped and the handle reset to -1,
		// so a later stopPreview neither stops it again nor posts a stop message.
		if (!sdk.NET_DVR_PlayBackControl(playbackHandle, NET_DVR_PLAYSTART, 0)) {
			Log.e(TAG, "playback start failed, error " + sdk.NET_DVR_GetLastError());
			sdk.NET_DVR_StopPlayBack(playbackHandle);
			playbackHandle = -1;
			return;
		}
		handler.sendEmptyMessage(HkMessageHandler.MSG_PLAY_START);
		PlaybackRange range = new PlaybackRange();
		range.start = startTime;
		range.end = endTime;
		handler.obtainMessage(HkMessageHandler.MSG_SHOW_TIME, range).sendToTarget();
	}

	/** 停止实时播放或回放 */
	public void stopPreview() {
		HCNetSDK sdk = HCNetSDK.getInstance();
		boolean stopped = false;
		if (realPlayHandle >= 0) {
			sdk.NET_DVR_StopRealPlay(realPlayHandle);
			realPlayHandle = -1;
			stopped = true;
		}
		if (playbackHandle >= 0) {
			sdk.NET_DVR_StopPlayBack(playbackHandle);
			playbackHandle = -1;
			stopped = true;
		}
		// The stop message is posted only when a handle was actually open, so calling this while
		// idle posts nothing.
		if (stopped) {
			handler.sendEmptyMessage(HkMessageHandler.MSG_PLAY_STOP);
		}
	}

	/**
	 * 码流数据. mode 0为实时流,1为回放流.收到数据后隐藏加载提示.
	 */
	void onStreamData(int channel, int dataType, byte[] buffer, int size, int mode) {
		// Only packets with data count. A packet that arrives while a hide-tip message is still
		// queued adds no second one.
		if (size > 0 && !handler.hasMessages(HkMessageHandler.MSG_HIDE_TIP)) {
			handler.sendEmptyMessage(HkMessageHandler.MSG_HIDE_TIP);
		}
	}

	void handlePlayStart() {
		previewing = true;
	}

	void handlePlayStop() {
		previewing = false;
	}

	/**
	 * playerListener is null after destroy, so a hide-tip handled after destroy does nothing.
	 */
	void handleHideTip() {
		if (playerListener != null) {
			playerListener.onPlayerIdle();
		}
	}

	void handleShowTime(long start, long end) {
		Log.d(TAG, "playback from " + start + " to " + end);
	}

	/**
	 * Uses the default time zone and drops milliseconds. Calendar months are 0-based, so March
	 * comes back as 2 and is stored as 3.
	 */
	private static NET_DVR_TIME toDvrTime(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		NET_DVR_TIME time = new NET_DVR_TIME();
		time.dwYear = calendar.get(Calendar.YEAR);
		time.dwMonth = calendar.get(Calendar.MONTH) + 1;
		time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
		time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
		time.dwMinute = calendar.get(Calendar.MINUTE);
		time.dwSecond = calendar.get(Calendar.SECOND);
		return time;
	}

	/** 停止播放,取消登陆任务,注销设备 */
	@Override
	public void destroy() throws DestroyFailedException {
		stopPreview();
		loginRunner.cancelLogin();
		// Logs out only after a successful login, and resets userId so that isLoggedIn turns
		// false. The SDK itself stays initialised until release is called.
		if (userId >= 0) {
			HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
			userId = -1;
		}
		synchronized (loginListeners) {
			loginListeners.clear();
		}
		playerListener = null;
		destroyed = true;
	}

	@Override
	public boolean isDestroyed() {
		return destroyed;
	}

	/** 释放SDK,之后新建的控制器会重新初始化 */
	public void release() {
		// sdkReady is static, so release on any controller cleans up the SDK for every controller,
		// and the next one constructed runs init again.
		synchronized (HkPlayerController.class) {
			if (sdkReady) {
				HCNetSDK.getInstance().NET_DVR_Cleanup();
				sdkReady = false;
			}
		}
	}
}
