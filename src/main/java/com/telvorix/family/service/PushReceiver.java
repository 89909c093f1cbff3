/*
 * Refetches occupants when a family push targets the signed-in user in the current house; every
 * other broadcast is ignored.
 */
package com.telvorix.family.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valtalin.control.core.device2.House;
import com.valtalin.control.core.device2.HouseController;
import com.telvorix.user.service.User;

import org.json.JSONException;
import org.json.JSONObject;

class PushReceiver extends BroadcastReceiver {
    final FamilyServiceImpl owner;

    PushReceiver(FamilyServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast carries its push as a JSON string; a malformed one raises JSONException,
        // which is caught and printed below.
        String extra = intent.getStringExtra("extra_push_data");
        try {
            JSONObject json = new JSONObject(extra);
            // The message type must be FAMILY in any letter case, and content must hold to_id,
            // house_id and role, though role itself is not read.
            if (json.has("message_type") && "FAMILY".equalsIgnoreCase(json.getString("message_type"))) {
                if (json.has("content")) {
                    JSONObject c = json.getJSONObject("content");
                    if (c.has("to_id") && c.has("house_id") && c.has("role")) {
                        int toId = c.getInt("to_id");
                        String houseId = c.getString("house_id");
                        User user = owner.userService.getUser();
                        HouseController currentHouseController = owner.houseManageService.getCurrentSession();
                        if (currentHouseController != null) {
                            House currentHouse = currentHouseController.getHouse();
                            Log.d("family", "house_id equals " + houseId.equals(currentHouse.getId()));
                            // For example, content {"to_id":7,"house_id":"h1","role":2} leads to a
                            // refetch only if the current house id is "h1" and the user id is 7;
                            // with no current session nothing happens.
                            if (houseId.equals(currentHouse.getId())) {
                                Log.d("family", "to id " + toId + " , user id " + user.getUserId());
                                if (toId == user.getUserId()) {
                                    Log.d("family", "refresh occupants");
                                    // No callback is passed, so the refreshed role reaches
                                    // listeners as a RoleChangeEvent.
                                    owner.fetchOccupants(null);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // 解析错误
            e.printStackTrace();
        }
    }
}
