/*
 * Handles the contacts reply: it parses the result's extra payload into users and saves them
 * through the owning service. It then posts a RefreshEvent and sends message 10000, which the
 * service's main-looper handler turns into listener calls.
 */
package com.telvorix.vlink.service;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.event.RefreshEvent;

import java.util.List;

class ContactsCallback implements NetCallbackService
{
    final ContactsFetchThread thread;
	
	ContactsCallback(ContactsFetchThread contactsfetch)
        {
            this.thread = contactsfetch;
        }
    
    /**
     * 
     * 重写onNetResult方法
     * 
     * @param result 结果
     * 
     */
    @Override
    public void onNetResult(ResultInfo result)
    {
        // The list goes to saveUsers unchecked, and saveUsers ignores a null list and casts each
        // element to UserBean.
        List list = UserBean.parseContactsSafely(result.getExtra());
        thread.owner.saveUsers(list);
        // 通知消息观察者
        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());
        thread.owner.handler.sendEmptyMessage(10000);
    }
    
}
