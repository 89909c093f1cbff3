/*
 * Supplies the chat module's framework services: a name lookup that returns a new
 * FriendServiceImpl only for the UserBeanService tag, and a bulk list holding one new
 * FriendServiceImpl.
 */
package com.telvorix.vlink.service;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供聊天模块的服务
 */
public class ChatServiceProvider implements ServiceFactory {

    public ChatServiceProvider() {
    }

    @Override
    public FrameworkService createService(String serviceName) {
        // Matching ignores case; any other name, or null, returns null.
        if (UserBeanService.TAG.equalsIgnoreCase(serviceName))
            return new FriendServiceImpl();
        return null;
    }

    @Override
    public List createServices() {
        List<FrameworkService> list = new ArrayList<>();
        list.add(new FriendServiceImpl());
        return list;
    }
}
