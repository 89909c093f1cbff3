/*
 * Wraps a single User reference given at construction and hands the same reference back from
 * getService.
 */
package com.telvorix.user.service.holder;

import com.telvorix.user.service.User;

public class ServiceHolder {

	private User service;

	public ServiceHolder(User service){
		this.service = service;
	}

	public User getService() {
		return service;
	}

}
