/*
 * Base for message handlers that carry the UserBean they serve; subclasses implement onMessage,
 * and getUser returns null until setUser is called.
 */
package com.telvorix.vlink.callback2;

import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.bean.UserBean;

public abstract class UserMessageHandler {

    private UserBean user;

    public abstract void onMessage(TempDetailsMessageBean message);

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
