/*
 * Pairs a UserBean with a direction, TYPE_RECEIVE (0) or TYPE_SEND (1); the setters accept any
 * int, so type is not limited to these two.
 */
package com.telvorix.vlink.event;

import com.telvorix.vlink.bean.UserBean;

/**
 * 用户信息更新事件
 */
public class UserEvent {
	public static final int TYPE_RECEIVE = 0;
	public static final int TYPE_SEND = 1;

	private UserBean user;
	private int type;

	public UserEvent() {
	}

	public UserEvent(UserBean user, int type) {
		this.user = user;
		this.type = type;
	}

	public UserBean getUser() {
		return user;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public int getType() {
		return type;
	}
}
