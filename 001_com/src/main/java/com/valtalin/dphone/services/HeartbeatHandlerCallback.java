package com.valtalin.dphone.services;

import android.os.Handler;
import android.os.Message;

import com.valtalin.application.ControlApplication;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;

class HeartbeatHandlerCallback implements Handler.Callback
{
    final DPhoneService service;

    HeartbeatHandlerCallback(DPhoneService service)
    {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            case 1:
                // 心跳事件
                service.requestStateUpdate();

                service.handler.removeMessages(1);

                ControlApplication application = (ControlApplication) service.getApplication();
                MiddlewareService middleware = (MiddlewareService) application.createService(ServiceManager.middlewareService);

                if (middleware.isAuthenticated())
                {
                   // 每30秒一次
                   service.handler.sendEmptyMessageDelayed(1, 30000L);
                }else {
                    // 移除，等到登陆后加回
                    service.handler.removeMessages(1);
                }

                break;
        }
        return false;

    }
}
