/*
 * Middleware connection listener registered by FriendServiceImpl; each connected notice starts a
 * background contacts fetch, and disconnect notices are ignored.
 */
package com.telvorix.vlink.service;

import com.telvorix.base.middleware.IdentifiedConnectionListener;

class FriendSyncListener extends IdentifiedConnectionListener
{
    final FriendServiceImpl owner;
	
	FriendSyncListener(FriendServiceImpl userbeanserviceimpl)
        {
            super();
            this.owner = userbeanserviceimpl;
        }
    
    /**
     * 
     * 重写onConnectionChanged方法，连接后拉取联系人
     * 
     * @param connected
     *            连接状态
     * 
     */
    @Override
    public void onConnectionChanged(boolean connected)
    {
        if (connected)
        {
            owner.fetchContactsInBackground();
        }
    }
}
