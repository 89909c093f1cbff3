/*
 * Service factory that builds UserServiceImpl instances. Each instance registers itself on
 * EventBus when it is created.
 */
package com.telvorix.user.service;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class UserServiceProvider implements ServiceFactory {
	
	/** 创建具体的UserServiceImpl */
	@Override
	public FrameworkService createService(String aServiceName)
	{
		// The name is matched ignoring case, so "userservice" gives a new instance and any other
		// name gives null.
		return UserService.TAG.equalsIgnoreCase(aServiceName) ? new UserServiceImpl() : null;
	}

	/** 创建具体的UserServiceImpl */
	@Override
	public List createServices() {
		// Every call returns a new one-element list holding a new instance.
		List list = new ArrayList();
		list.add(new UserServiceImpl());
		return list;
	}

}
