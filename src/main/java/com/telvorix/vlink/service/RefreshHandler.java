/*
 * Main-looper handler that turns message 10000, sent by ContactsCallback after contacts are saved,
 * into a call to notifyListeners; every other message is ignored.
 */
package com.telvorix.vlink.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RefreshHandler extends Handler
{
    final FriendServiceImpl service;
	
	RefreshHandler(FriendServiceImpl userbeanserviceimpl, Looper looper)
        {
            super(looper);
            service = userbeanserviceimpl;
        }
    
    /**
     * 
     * 重写handleMessage方法
     * 
     * @param message
     *            消息载体
     * 
     */
    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.what == 10000)
        {
            service.notifyListeners();
        }
    }
}
