/*
 * Event for a deleted message; adds no fields to BaseMessageEvent.
 */
package com.telvorix.vlink.event;

/**
 * 删除消息事件
 */
public class DeleteMessageEvent extends BaseMessageEvent {

	public DeleteMessageEvent() {
	}

}
