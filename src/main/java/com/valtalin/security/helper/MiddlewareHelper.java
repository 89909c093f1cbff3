/*
 * Fetches the middleware client from the application's middleware service and builds two checks on
 * it: whether a client exists, and whether it is connected. Each call looks the client up again
 * instead of caching it.
 */
package com.valtalin.security.helper;

import android.content.Context;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ControlApplication;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.teleport.TeleportClient;

public class MiddlewareHelper {

	/**
	 * 获取中间件
	 */
	public static BaseLineTeleportClient getMiddleware(Context cxt) {

		ControlApplication application = (ControlApplication) cxt.getApplicationContext();
		Object service = application.createService(ServiceManager.middlewareService);

		MiddlewareService m = (MiddlewareService) service;

		BaseLineTeleportClient client = m.getClient();

		return client;
	}

	/**
	 * 检查中间件是否缺失
	 */
	public static boolean isMiddlewareMissing(Context cxt) {

		// This check does not look at the status, so a client that is present but disconnected
		// counts as not missing here.
		return getMiddleware(cxt) == null;
	}

	/**
	 * 检查中间件是否连接
	 */
	public static boolean isMiddlewareReady(Context cxt) {

		BaseLineTeleportClient client = getMiddleware(cxt);

		// Ready means a client exists and its status is CONNECTED; being present alone is not
		// enough.
		return client != null && client.getStatus() == TeleportClient.CONNECTED;
	}
}
