/*
 * Worker thread that POSTs the current user's session token to request the contacts list, and
 * hands the reply to a ContactsCallback that writes back into the owning FriendServiceImpl.
 */
package com.telvorix.vlink.service;

import com.loopj.android.http.RequestParams;
import com.telvorix.util.HttpRequestHelper;

class ContactsFetchThread extends Thread
{
    final FriendServiceImpl owner;
	
	ContactsFetchThread(FriendServiceImpl userbeanserviceimpl)
        {
            super();
            this.owner = userbeanserviceimpl;
        }
    
    @Override
    public void run()
    {
        super.run();
        RequestParams params = new RequestParams();
        params.put("session_token", owner.userService.getUser().getSessionToken());
        HttpRequestHelper.request(owner.context,
            HttpRequestHelper.TYPE_POST, "https://backend.example/api/vlink/get_contacts", params,
            new ContactsCallback(this));
    }
}
