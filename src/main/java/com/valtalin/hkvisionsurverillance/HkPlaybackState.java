/*
 * Mutable play mode holder for the player fragment; a new instance always starts in live mode.
 */
package com.valtalin.hkvisionsurverillance;

/**
 * 对应{@link HkPlayerController}类,
 * 标识海康设备的当前状态,视频回放,实时播放.
 * 便于对视频播放状态进行统一处理.
 */
class HkPlaybackState {
	public static final int STATE_LIVE = 0;
	public static final int STATE_PLAYBACK = 1;

	public int state;

	public HkPlaybackState() {
		state = STATE_LIVE;
	}
}
