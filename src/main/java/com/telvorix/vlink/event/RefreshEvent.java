/*
 * Field-less signal that makes ChatMessageListView reload its conversation list.
 */
package com.telvorix.vlink.event;

/**
 * 刷新列表更新事件
 */
public class RefreshEvent {

	public RefreshEvent() {
	}

}
