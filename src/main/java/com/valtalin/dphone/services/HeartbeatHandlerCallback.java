/*
 * Drives the heartbeat: each MSG_HEARTBEAT asks DPhoneService for a fresh state, then schedules
 * the next heartbeat 30 seconds later while the middleware is still authenticated, and leaves none
 * pending once it is not, until login restarts it.
 */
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
            case DPhoneService.MSG_HEARTBEAT:
                // 心跳事件
                service.requestStateUpdate();

                // Clears every pending heartbeat first, so duplicates queued by repeated starts
                // collapse into the single one scheduled below.
                service.handler.removeMessages(DPhoneService.MSG_HEARTBEAT);

                ControlApplication application = (ControlApplication) service.getApplication();
                MiddlewareService middleware = (MiddlewareService) application.createService(ServiceManager.middlewareService);

                if (middleware.isAuthenticated())
                {
                   // 每30秒一次
                   service.handler.sendEmptyMessageDelayed(DPhoneService.MSG_HEARTBEAT, DPhoneService.HEARTBEAT_INTERVAL_MS);
                }else {
                    // 移除，等到登陆后加回
                    service.handler.removeMessages(DPhoneService.MSG_HEARTBEAT);
                }

                break;
        }
        // Returning false lets Handler.handleMessage run as well.
        return false;

    }
}
