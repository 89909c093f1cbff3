/*
 * Refetches occupants whenever the middleware reports a connection, passing no callback so the
 * result is announced as a RoleChangeEvent instead.
 */
package com.telvorix.family.service;

import com.telvorix.base.middleware.IdentifiedConnectionListener;

class LoginStateListener extends IdentifiedConnectionListener {
    final FamilyServiceImpl owner;

    LoginStateListener(FamilyServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (connected && owner.houseManageService != null) {
            owner.fetchOccupants(null);
        }
    }
}
