// Stand-in for the network-camera SDK (HCNetSDK, a native library for network cameras). The
// cameras are devices this build cannot reach, so the stand-in lets the code run and reports that
// no camera answers: init and cleanup succeed; every login fails (-1) with error 7
// (NET_DVR_NETWORK_FAIL_CONNECT); live play and playback fail (-1) with error 47
// (NET_DVR_USERNOTEXIST), since no login holds; NET_DVR_GetLastError returns the last error set.
// The members beyond getInstance and NET_DVR_GetLastError are those the missing
// HkPlayerController needs (init, exception callback, login/logout, live play, playback by time).
package com.hikvision.netsdk;

public class HCNetSDK {

	public static final int NET_DVR_NOERROR = 0;
	public static final int NET_DVR_NETWORK_FAIL_CONNECT = 7;
	public static final int NET_DVR_USERNOTEXIST = 47;

	private static final HCNetSDK INSTANCE = new HCNetSDK();

	private volatile int lastError = NET_DVR_NOERROR;

	private HCNetSDK() {
	}

	public static HCNetSDK getInstance() {
		return INSTANCE;
	}

	public boolean NET_DVR_Init() {
		lastError = NET_DVR_NOERROR;
		return true;
	}

	public boolean NET_DVR_Cleanup() {
		lastError = NET_DVR_NOERROR;
		return true;
	}

	public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
		lastError = NET_DVR_NOERROR;
		return true;
	}

	/** No camera answers: returns -1 and sets error 7. */
	public int NET_DVR_Login_V30(String ip, int port, String user, String password, NET_DVR_DEVICEINFO_V30 info) {
		lastError = NET_DVR_NETWORK_FAIL_CONNECT;
		return -1;
	}

	public boolean NET_DVR_Logout_V30(int userId) {
		lastError = NET_DVR_USERNOTEXIST;
		return false;
	}

	public int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO clientInfo, RealPlayCallBack callBack, boolean blocked) {
		lastError = NET_DVR_USERNOTEXIST;
		return -1;
	}

	public boolean NET_DVR_StopRealPlay(int realHandle) {
		lastError = NET_DVR_USERNOTEXIST;
		return false;
	}

	public int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME stop) {
		lastError = NET_DVR_USERNOTEXIST;
		return -1;
	}

	public boolean NET_DVR_SetPlayDataCallBack(int playHandle, PlaybackCallBack callBack) {
		lastError = NET_DVR_USERNOTEXIST;
		return false;
	}

	public boolean NET_DVR_PlayBackControl(int playHandle, int controlCode, int inValue) {
		lastError = NET_DVR_USERNOTEXIST;
		return false;
	}

	public boolean NET_DVR_StopPlayBack(int playHandle) {
		lastError = NET_DVR_USERNOTEXIST;
		return false;
	}

	public int NET_DVR_GetLastError() {
		return lastError;
	}
}
