/*
 * Queues and sends two kinds of surveillance requests over the middleware's client: an alarm sync
 * and a camera status query. Each public method drops any pending message of the same kind before
 * posting a new one, so bursts of calls collapse into one request. handleMessage then builds the
 * addressing, body and path, and sends the request with a ResponseHandler wrapping the result
 * callback. One shared instance is kept until reset clears it, and as a Handler it runs on the
 * looper of the thread that first creates it.
 */
package com.valtalin.surveillance.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valtalin.application.ControlApplication;
import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.surveillance.callback.SurveillanceStatusRequest;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.json.RequestJsonBuilder;
import com.valtalin.surveillance.response.ResponseHandler;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.PushConstants;
import com.valtalin.surveillance.utils.ServerTypes;
import com.valtalin.surveillance.utils.SurveillancePrefs;
import com.valtalin.surveillance.utils.SurveillanceRequests;
import com.valtalin.surveillance.utils.UserUtils;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.teleport.TeleportClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmSyncHandler extends Handler {

	private static final String TAG = AlarmSyncHandler.class.getSimpleName();
	private static final boolean DEBUG = true;

	/**
	 * 同步报警记录的消息。
	 */
	private static final int MSG_SYNC_ALARMS = 61200;
	
	/**
	 * 查询状态的消息。
	 */
	public static final int MSG_SYNC_INTRUSIONS = MSG_SYNC_ALARMS + 1;

	private static AlarmSyncHandler instance = null;

	private Context appContext;
	private ControlApplication app;
	private MiddlewareService middleware;

	/**
	 * The context must belong to a ControlApplication or the cast throws; only the application
	 * context is kept, so an Activity is not held.
	 */
	private AlarmSyncHandler(Context context) {
		this.appContext = context.getApplicationContext();
		this.app = (ControlApplication) context.getApplicationContext();
		this.middleware = (MiddlewareService) app
				.createService(ServiceManager.middlewareService);
	}

	public static AlarmSyncHandler getInstance(Context context) {
		if (null == instance) {
			instance = new AlarmSyncHandler(context);
		}
		return instance;
	}
	
	public void reset() {
		// Only the static reference is cleared: this handler still delivers messages already
		// queued, and the next getInstance builds a new one.
		instance = null;
	}

	/**
	 * 发送报警同步请求。
	 * 
	 * @param callback
	 *            回调，用于处理发送或者获取到结果的事件。
	 */
	public void sendSync(com.valtalin.surveillance.callback.AlarmSyncHandler callback) {
		// Replacing a pending sync means only the latest callback gets a result when several calls
		// come before the message is handled.
		removeMessages(MSG_SYNC_ALARMS);
		Message.obtain(this, MSG_SYNC_ALARMS, callback).sendToTarget();
	}

	/**
	 * 直接触发同步，结果由默认回调处理。
	 */
	@Deprecated
	public void startSync() {
		removeMessages(MSG_SYNC_ALARMS);
		if (DEBUG)
			Log.d(TAG, "start Sync");
		sendEmptyMessage(MSG_SYNC_ALARMS);
	}

	public void syncAlarms() {
		removeMessages(MSG_SYNC_ALARMS);
		sendEmptyMessage(MSG_SYNC_ALARMS);
	}

	public void syncIntrusions() {
		removeMessages(MSG_SYNC_INTRUSIONS);
		sendEmptyMessage(MSG_SYNC_INTRUSIONS);
	}

	public void cancelSync() {
		// Only alarm syncs are dropped; a queued status query still runs.
		removeMessages(MSG_SYNC_ALARMS);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		BaseLineTeleportClient client = middleware.getClient();
		if (null == client) {
			if (DEBUG)
				Log.d(TAG, "Teleport Client not connected.");
			// With no client the message is dropped silently, and the callback gets neither
			// onError nor onException.
			return;
		}
		JSONObject ccuParam, body;
		switch (msg.what) {
		case MSG_SYNC_ALARMS:
			if (DEBUG)
				Log.d(TAG, "Sync Alarm");
			com.valtalin.surveillance.callback.AlarmSyncHandler callback = (com.valtalin.surveillance.callback.AlarmSyncHandler) msg.obj;
			if (null == callback) {
				// Messages from syncAlarms or startSync carry no callback, so their results go to
				// a default one.
				callback = new com.valtalin.surveillance.callback.AlarmSyncHandler(appContext);
			}
			if (null != client) {
				try {
					if (client.getConnectionType() == TeleportClient.IS_CCU) {
						ccuParam = RequestJsonBuilder.buildClientParams(
								ServerTypes.TYPE_CCU,
								HouseUtils.getHouseId(appContext));
					} else if (client.getConnectionType() == TeleportClient.IS_IDC) {
						ccuParam = RequestJsonBuilder.buildUserParams(null,
								"__vlincamidc", null);
					} else {
						// For a connection type other than the two checked, the body is built with
						// null addressing.
						ccuParam = null;
					}
					body = MessageJsonBuilder
							.buildBody(
									ccuParam,
									false,
									SurveillanceRequests
											.buildAlarmsOnOffsRequest(SurveillancePrefs
													.getCommit(SurveillancePrefs
															.getPreferences(appContext))));
					body.put(PushConstants.KEY_PATH, PushConstants.VALUE_VLINCAM);

					if (DEBUG)
						Log.d("req", body.toString());
					client.sendRequest(body, new ResponseHandler(callback));
				} catch (JSONException e) {
					// Build or send failures are only printed; the callback is not told.
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			break;
		case MSG_SYNC_INTRUSIONS:
			// 查询状态
			try {
				// Unlike the alarm sync, the status query is always addressed with CCU client
				// params and the house id, whatever the connection type.
				ccuParam = RequestJsonBuilder.buildClientParams(
						ServerTypes.TYPE_CCU, HouseUtils.getHouseId(appContext));
				body = MessageJsonBuilder.buildBody(ccuParam, false,
						SurveillanceRequests
								.buildCameraStatusRequest(UserUtils
										.getUserId(appContext)));
				body.put(PushConstants.KEY_PATH, PushConstants.VALUE_VLINCAM);
				client.sendRequest(body, new ResponseHandler(
						new SurveillanceStatusRequest(appContext)));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
