/*
 * Handles the new-push broadcast by parsing its JSON payload and unwrapping an event envelope when
 * one is present. It then picks a store by the message's Type and saves the message under its
 * HouseId, or under the current house when that key is absent. Empty payloads, unknown types and
 * an event without msg end silently, while malformed JSON or a rejected save only logs a warning.
 */
package com.valtalin.security.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.security.handler.HandlerFactory;
import com.valtalin.security.helper.HouseNameHelper;
import com.valtalin.security.storage.SecurityStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安防推送的接收器(在清单中声明,房屋配置包含安防时启用).
 * 推送的安防警报(SECURITY)和布防状态变化(Security_Status_Update)交给{@link HandlerFactory}保存并广播.
 */
public class SecurityReceiver extends BroadcastReceiver {

	private static final String TAG = SecurityReceiver.class.getSimpleName();

	public SecurityReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"action_new_push_received".equals(intent.getAction())) {
			return;
		}
		String pushData = intent.getStringExtra("extra_push_data");
		if (TextUtils.isEmpty(pushData)) {
			return;
		}
		try {
			JSONObject message = new JSONObject(pushData);
			// 订阅的事件: {"event":{"msg":{..}}}
			if (message.has("event")) {
				JSONObject event = message.getJSONObject("event");
				if (!event.has("msg")) {
					return;
				}
				// The msg value is itself a JSON string, so it is parsed a second time and
				// replaces the outer message.
				message = new JSONObject(event.getString("msg"));
			}
			String type = message.optString("Type");
			SecurityStore store = HandlerFactory.createHandler(type);
			if (store == null) {
				return;
			}
			String houseId = message.optString("HouseId", HouseNameHelper.getHouseId(context));
			store.save(context.getApplicationContext(), message, houseId);
		} catch (JSONException e) {
			Log.w(TAG, "push data invalid. " + e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "push data not saved. " + e.getMessage());
		}
	}
}
