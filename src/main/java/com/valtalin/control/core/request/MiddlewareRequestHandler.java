/*
 * Forwards each request to the middleware client, using the middleware service that was looked up
 * when the handler was constructed.
 */
package com.valtalin.control.core.request;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ResponseCallback;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManagerHolder;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class MiddlewareRequestHandler implements RequestHandler {

	private MiddlewareService middleware;

	MiddlewareRequestHandler() {
		middleware = (MiddlewareService) ServiceManagerHolder.getInstance()
				.getServiceManager().getService(MiddlewareService.TAG);
	}

	@Override
	public void handle(final JSONObject request,
			final ResponseCallback callback) {
		BaseLineTeleportClient client = middleware.getClient();
		// With no client, the callback still fires with a random id and an err value of timeout,
		// so the caller gets a reply instead of waiting.
		if (client == null) {
			JSONObject response;
			try {
				response = new JSONObject().put("err", "timeout");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
			callback.onResponse(UUID.randomUUID().toString(), request, response);
			return;
		}
		client.sendRequest(request, callback);
	}
}
