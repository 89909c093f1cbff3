/*
 * Creates the chat message service: createService returns a new instance only for a name equal to
 * ChatMessageService.TAG ignoring case, otherwise null, and createServices returns a list holding
 * one new instance.
 */
package com.telvorix.vlink.service;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageServiceProvider implements ServiceFactory {
	@Override
	public FrameworkService createService(String name) {

		if (ChatMessageService.TAG.equalsIgnoreCase(name)) {
			return new ChatMessageServiceImpl();
		}

		return null;
	}

	@Override
	public List createServices() {
		List list = new ArrayList();
		list.add(new ChatMessageServiceImpl());
		return list;
	}
}
