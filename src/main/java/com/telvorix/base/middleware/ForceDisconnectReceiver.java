/*
 * Handles push broadcasts and, for a FORCE_DISCONNECT message, drops the owner's middleware
 * connection. When both token and udid are empty, the receiver posts a Marker event and
 * disconnects. When the udid names another device, it marks the owner as taken over, which makes
 * later reconnect attempts return early, and it posts that udid in a StringHolder.
 */
package com.telvorix.base.middleware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.middleware.value.Marker;
import com.telvorix.base.middleware.value.StringHolder;
import com.telvorix.util.DeviceUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class ForceDisconnectReceiver extends BroadcastReceiver {

	final MiddlewareServiceImpl owner;

	ForceDisconnectReceiver(MiddlewareServiceImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action_new_push_received".equalsIgnoreCase(intent.getAction())) {
			String pushData = intent.getStringExtra("extra_push_data");
			try {
				// Malformed JSON, or a missing content, token or udid field, throws JSONException,
				// and the broadcast is then dropped without any action.
				JSONObject o = new JSONObject(pushData);
				if (o.has("message_type")) {
					if ("FORCE_DISCONNECT".equalsIgnoreCase(o.getString("message_type"))) {
						final JSONObject content = o.getJSONObject("content");
						String udid = content.getString("udid");
						if (TextUtils.isEmpty(content.getString("token")) && TextUtils.isEmpty(udid)) {
							EventBus.getDefault().post(new Marker());
							owner.disconnect();
						} else {
							// Another device took over the connection
							if (!DeviceUtils.getUdid(BaseApplication.getInstance()).equalsIgnoreCase(udid)) {
								Log.d(MiddlewareService.TAG, "force disconnection . " + udid);
								// Set under the owner's lock, which onEvent also takes before it
								// decides whether to reconnect.
								synchronized (owner.lock) {
									owner.forcedByOtherClient = true;
								}
								owner.disconnect();
								EventBus.getDefault().post(new StringHolder(udid));
							}
						}
					}
				}

			} catch (JSONException e) {

			}
		}
	}
}
