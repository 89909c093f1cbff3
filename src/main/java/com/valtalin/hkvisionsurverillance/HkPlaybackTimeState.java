/*
 * Play mode set to playback, plus the start and end times of the range being replayed.
 */
package com.valtalin.hkvisionsurverillance;

/**
 * 继承自{@link HkPlaybackState},但赋予更具体的意义,
 * 代表控制器处于指定时间段回放状态.时间起点和时间终点.
 */
class HkPlaybackTimeState extends HkPlaybackState {

	public long startTime;
	public long endTime;
	
	public HkPlaybackTimeState() {
		super();
		state = STATE_PLAYBACK;
	}
}
