/*
 * Event posted on EventBus that carries the User whose data is changing.
 */
package com.telvorix.user.service;

/**
 * 当用户信息发生变更时候,由此事件发出
 * 
 */
public class UserChangedEvent {

	private User user;

	public UserChangedEvent(User aUser) {
		user = aUser;
	}

	public User getUser() {
		return user;
	}

}
