/*
 * Handles the occupants reply; only result code 10000 is processed, and other codes are dropped
 * without telling anyone. The parsed map is reordered and the current member cached first. Then
 * either the caller's callback receives the map or, when there is no callback, a RoleChangeEvent
 * carries the current member's role.
 */
package com.telvorix.family.service;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

import java.util.Map;

class OccupantsResponseCallback implements NetCallbackService {
    final OccupantsCallback callback;
    final FamilyServiceImpl owner;

    OccupantsResponseCallback(FamilyServiceImpl owner, OccupantsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onNetResult(ResultInfo result) {
        if (result.getCode() == 10000) {
            Map map = Member.parseMemberListsJson(result.getExtra());
            owner.moveSelfToFront(map);
            if (callback != null) {
                callback.onOccupantsLoaded(map);
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new RoleChangeEvent(owner.currentMember.getRole()));
            }
        }
    }
}
