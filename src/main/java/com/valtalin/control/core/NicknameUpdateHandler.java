/*
 * Handles the reply to a nickname update. A reply that parses is always passed to the callback's
 * onResponse, whatever its success flag. A reply that fails to parse goes through onFailure and so
 * reaches the callback's onFailure.
 */
package com.valtalin.control.core;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valtalin.control.core.device2.ApiResponse;
import com.valtalin.control.core.device2.House;
import com.valtalin.control.core.device2.HouseUtils;
import com.valtalin.control.core.event.EventHolder;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

class NicknameUpdateHandler extends AsyncHttpResponseHandler {

    final HouseManageServiceImpl service;
    private ResultCallback callback;
    private String dwellingId;
    private String nickname;

    public NicknameUpdateHandler(HouseManageServiceImpl service, ResultCallback callback, String dwellingId, String nickname) {
        this.service = service;
        this.callback = callback;
        this.dwellingId = dwellingId;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            ApiResponse response = new ApiResponse(content);
            if (response.isSuccess()) {
                // On success the local house is updated under the repository lock. With a session,
                // only the session's house is changed, and only if its id matches ignoring case;
                // otherwise no local house changes. Without a session the house is looked up in
                // the repository. The change is posted as an EventHolder, then stored.
                synchronized (service.houseRepository) {
                    House house = null;
                    if (service.currentSession != null) {
                        if (service.currentSession.getHouse().getId().equalsIgnoreCase(dwellingId)) {
                            house = service.currentSession.getHouse();
                        }
                    } else {
                        house = service.houseRepository.findHouseById(dwellingId);
                    }
                    if (house != null) {
                        HouseUtils.setNickname(house, nickname);
                        EventBus.getDefault().post(new EventHolder(house));
                        service.houseRepository.updateHouse(house);
                    }
                }
            }
            if (callback != null) {
                callback.onResponse(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e, content);
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        if (callback != null) {
            callback.onFailure(t, content);
        }
    }
}
