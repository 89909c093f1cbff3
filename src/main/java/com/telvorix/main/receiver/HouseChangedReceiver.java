/*
 * Reacts to new-push broadcasts whose JSON payload has message_type FAMILY. When the message is
 * addressed to the current user, it opens GetConfActivity in a new task. It stays put when role is
 * 1, when role is 2 and the house_id is not among the known houses, or when the sender is the
 * user. Services are created through the application context, and malformed JSON is only logged.
 */
package com.telvorix.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.House;
import com.telvorix.main.activity.GetConfActivity;
import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseChangedReceiver extends BroadcastReceiver {
    private static final String TAG = HouseChangedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The cast requires the Application object to implement ServiceLookup, otherwise it throws
        // ClassCastException.
        ServiceLookup serviceLookup = (ServiceLookup) context.getApplicationContext();
        UserService userService = (UserService) serviceLookup.createService(ServiceManager.userService);
        HouseManageService houseManageService = (HouseManageService) serviceLookup.createService(ServiceManager.houseManageService);
        // Calling equalsIgnoreCase on the constant makes a null action simply fail the test.
        if ("action_new_push_received".equalsIgnoreCase(action)) {
            String extra = intent
                    .getStringExtra("extra_push_data");
            try {
                JSONObject extraJSONObject = new JSONObject(extra);
                if (extraJSONObject.has("message_type")
                        && "FAMILY".equalsIgnoreCase(extraJSONObject
                        .getString("message_type"))) {
                    Log.d(TAG, "Family " + extra);
                    // The content field is itself a JSON string, so it is parsed a second time.
                    String content = extraJSONObject.getString("content");
                    JSONObject contentObject = new JSONObject(content);
                    String fromId = contentObject.getString("from_id");
                    int toId = contentObject.getInt("to_id");
                    if (toId == userService.getUser().getUserId()) {
                        // A missing role counts as 0, which skips the house check and goes
                        // straight to the sender test.
                        int role = contentObject.has("role") ? contentObject.getInt("role")
                                : 0;
                        // 判断角色，角色为1时不自动跳转
                        if (role != 1) {
                            if (role == 2) {
                                // 判断房间，如果不存在，也不自动跳转
                                String houseId = contentObject.getString("house_id");
                                boolean exist = false;
                                // getHouses yields untyped elements, so each is cast to House. Ids
                                // match ignoring case.
                                for (Object house : houseManageService.getHouses()) {
                                    if (((House) house).getId().equalsIgnoreCase(houseId)) {
                                        exist = true;
                                        break;
                                    }
                                }
                                if (!exist) {
                                    return;
                                }
                            }
                            // 判断不是自己发出的消息
                            if (!fromId
                                    .equals(userService.getUser().getUserId() + "")) {
                                Intent intent2 = new Intent(context,
                                        GetConfActivity.class);
                                // Needed because a receiver's context is not an Activity and has
                                // no task to start into.
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent2);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                // Appending an empty string turns a null exception message into the text "null",
                // so Log.w never gets a null message.
                Log.w(TAG, e.getMessage() + "");
            }
        }
    }
}
