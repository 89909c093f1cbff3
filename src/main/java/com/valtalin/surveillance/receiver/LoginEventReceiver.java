/*
 * Reacts to two app broadcasts. After a successful login, it sends two subscribe messages (SubType
 * "newalarm" and "newintru") for the current house through the middleware client, then asks the
 * surveillance service to sync alarms. When push data arrives, it parses a nested JSON payload and
 * compares the pushed "Commit" number with the commit stored in SurveillancePrefs. A newer push
 * triggers a sync. An older push wipes the alarm table through the content provider, resets the
 * stored commit, and resyncs.
 */
package com.valtalin.surveillance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.application.ControlApplication;
import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.surveillance.core.SurveillanceService;
import com.valtalin.surveillance.utils.SurveillanceContentProvider;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.SurveillancePrefs;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEventReceiver extends BroadcastReceiver {

	private static final String TAG = "LoginEventReceiver";

	public LoginEventReceiver() {
	}

	/**
	 * Does nothing if the house service cannot be created. With no current session it only logs. A
	 * missing middleware client returns from inside the try, so neither the remaining subscription
	 * nor the alarm sync runs in that case.
	 */
	private void subscribe(ControlApplication app) {
		Log.d("cm", "subscribe");
		final HouseManageService hms = (HouseManageService) app.createService(ServiceManager.houseManageService);
		if (hms == null) {
			return;
		}
		if (hms.getCurrentSession() == null) {
			Log.i(TAG, "广播登录成功 , ");
		}
		else {
			//发布和订阅广播消息
			try {
				// Built message:
				// {"type":"CLIENT_PUBLISH","msg":{"SubType":"newalarm","Type":"vlincam","HouseId":<house
				// id>}}, sent as a subscription.
				JSONObject obj = new JSONObject();
				obj.put("type", "CLIENT_PUBLISH");
				JSONObject msg = new JSONObject();
				msg.put("SubType", "newalarm");
				msg.put("Type", "vlincam");
				msg.put("HouseId", HouseUtils.getHouseId(app));
				obj.put("msg", msg);
				MiddlewareService ms = (MiddlewareService) app.createService(ServiceManager.middlewareService);
				BaseLineTeleportClient client = ms.getClient();
				if (client == null) {
					return;
				}
				client.sendSubscribe(obj);
			    // The second message differs only in SubType, and the client is fetched again
			    // before it is sent.
			    obj = new JSONObject();
			    obj.put("type", "CLIENT_PUBLISH");
			    msg = new JSONObject();
			    msg.put("SubType", "newintru");
			    msg.put("Type", "vlincam");
			    msg.put("HouseId", HouseUtils.getHouseId(app));
			    obj.put("msg", msg);
		        client = ms.getClient();
			    if (null == client) {
			        Log.i(TAG, "subscribe:ConnectInstance null");
			        return;
			    }
			    Log.d(TAG, "isIDC ? " + (client.getConnectionType() == BaseLineTeleportClient.IS_IDC));
				client.sendSubscribe(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final SurveillanceService ss = (SurveillanceService) app.createService(ServiceManager.surveillanceService);
			ss.getReceiver().syncAlarms();
		}

	}
	
	/**
	 * Expected payload: an outer object with an "event" object whose "msg" field is itself a JSON
	 * string, parsed a second time, carrying "SubType" and, for "newalarm", a numeric "Commit".
	 * Missing keys at the "event" and "msg" levels are skipped silently.
	 */
	private void handlePushData(String pushData, Context context) {
	    if (TextUtils.isEmpty(pushData)) {
	        return;
	    }
	    // This is a cheap substring filter before parsing, so "newintru" payloads pass it, but
	    // only SubType "newalarm" leads to any action below.
	    if (pushData.contains("newalarm") || pushData.contains("newintru")) {
	        try {
            JSONObject jobj = new JSONObject(pushData);
            if (jobj.has("event")) {
                jobj = jobj.getJSONObject("event");
                if (jobj.has("msg")) {
                    String msgStr = jobj.getString("msg");
                    JSONObject msgObject = new JSONObject(msgStr);
                    String subType = msgObject.getString("SubType");
                    if ("newalarm".equals(subType)) {
                        if (msgObject.has("Commit")) {
                            long commit = msgObject.getLong("Commit");
                            SharedPreferences pref = SurveillancePrefs.getPreferences(context);
                            long currentCommit = SurveillancePrefs.getCommit(pref);
                            ControlApplication app = (ControlApplication) context.getApplicationContext();
                            SurveillanceService ss = (SurveillanceService) app.createService(ServiceManager.surveillanceService);
                            // Example: stored commit 5. A pushed 7 triggers a sync. A pushed 3
                            // deletes all alarms, sets the commit to 0 and syncs. A pushed 5 does
                            // nothing.
                            if (commit > currentCommit) {
                                // 有新内容
                                ss.getReceiver().syncAlarms();
                            }
                            else if (commit < currentCommit) {
                                // 本地记录比推送的新，清空后重新同步
                                context.getContentResolver().delete(SurveillanceContentProvider.ALARM_URI, null, null);
                                // Brings the stored commit back to 0 to match the now-empty alarm
                                // table before syncing again.
                                SurveillancePrefs.setCommit(pref, 0L);
                                ss.getReceiver().syncAlarms();
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Any parse failure, missing "SubType" or "Commit" type mismatch, or other exception
            // is printed and the push is dropped.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
	    }
	}

	/**
	 * The login action is matched exactly and the push action case-insensitively; every other
	 * action is ignored.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		ControlApplication app = (ControlApplication) context
				.getApplicationContext();
		if ("action_on_login_success".equals(action)) {
			subscribe(app);
		}
		else if ("action_new_push_received".equalsIgnoreCase(action)) {
		    // The extra may be absent; handlePushData returns at once on null or empty text.
		    String data = intent.getStringExtra("extra_push_data");
		    handlePushData(data, context);
		}

	}
}
