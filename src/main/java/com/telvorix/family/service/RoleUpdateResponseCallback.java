/*
 * Completes updateOccupantRole: on result code 10000 it writes the new role into the member before
 * calling onRoleUpdated; otherwise it calls onRoleUpdateFailed and leaves the member unchanged.
 * The listener is called on both paths, so it must not be null.
 */
package com.telvorix.family.service;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

class RoleUpdateResponseCallback implements NetCallbackService {
    final Member member;
    final int role;
    final RoleUpdateListener listener;
    final FamilyServiceImpl owner;

    RoleUpdateResponseCallback(FamilyServiceImpl owner, Member member, int role, RoleUpdateListener listener) {
        this.owner = owner;
        this.member = member;
        this.role = role;
        this.listener = listener;
    }

    @Override
    public void onNetResult(ResultInfo result) {
        if (result.getCode() == 10000) {
            member.setRole(role);
            listener.onRoleUpdated(member, role);
        } else {
            listener.onRoleUpdateFailed(member, role);
        }
    }
}
