/*
 * Reports the link state by casting the Context to BaseActivity, fetching the MiddlewareService
 * through it and checking its teleport client. Callers must pass an activity of that type, or the
 * cast throws ClassCastException.
 */
package com.valtalin.surveillance.utils;

import android.content.Context;

import com.valtalin.application.BaseLineTeleportClient;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.teleport.TeleportClient;

public class DeviceStateUtils {

	/**
	 * True only when a client exists and its status equals TeleportClient.CONNECTED; a missing
	 * client gives false.
	 */
	public static boolean isConnected(Context c) {
		BaseActivity a = (BaseActivity) c;
		MiddlewareService middlewareService = (MiddlewareService) a.createService(ServiceManager.middlewareService);
		BaseLineTeleportClient client = middlewareService.getClient();
		return client != null ? client.getStatus() == TeleportClient.CONNECTED : false;
	}

	/**
	 * Checks only whether a client exists, not its status, so a client that is present but not
	 * connected makes both this and isConnected return false.
	 */
	public static boolean isDisconnected(Context c) {
		BaseActivity a = (BaseActivity) c;
		MiddlewareService middlewareService = (MiddlewareService) a.createService(ServiceManager.middlewareService);
		BaseLineTeleportClient client = middlewareService.getClient();
		return client != null ? false : true;
	}
}
