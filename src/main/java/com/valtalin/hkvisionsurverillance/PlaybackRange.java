/*
 * Start and end times carried as a message object for show-time messages.
 */
package com.valtalin.hkvisionsurverillance;

/**
 * 用于存储回放的时间范围,作为消息是传参使用.
 */
final class PlaybackRange {
	public long start;
	public long end;
}
