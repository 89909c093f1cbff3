/*
 * Passes a request past each filter in the order added. The first filter that rejects it ends the
 * request with a local success reply; if none rejects it, the middleware handler sends it on.
 */
package com.valtalin.control.core.request;

import com.valtalin.application.ResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类的作用为控制请求分发
 */
final class RequestDispatcher implements RequestHandler {
	
	// 请求过滤器列表
	private List filters = new ArrayList();

	// 默认的向中转机分发的处理器
	private RequestHandler fallbackHandler = new MiddlewareRequestHandler();

	public void addFilter(final RequestFilter filter) {
		// Duplicates, judged by equals, are not added.
		if (!filters.contains(filter)) {
			filters.add(filter);
		}
	}

	public void removeFilter(final RequestFilter filter) {
		if (filters.contains(filter)) {
			filters.remove(filter);
		}
	}
	
	@Override
	public void handle(final JSONObject request, final ResponseCallback callback) {
		// With a ControlRequestFilter, for example, a REQ_QUERYSTATUS body is answered here with
		// body {"Success":1} and never reaches the middleware.
		for (Iterator iterator = filters.iterator(); iterator.hasNext();) {
			final RequestFilter filter = (RequestFilter) iterator.next();
			if (!filter.accepts(request)) {
				// 直接发回响应
				JSONObject response = new JSONObject();
				JSONObject body = new JSONObject();
				try {
					body.put("Success", 1);
					response.put("body", body.toString());
				} catch (JSONException ignored) {
				}
				callback.onResponse(UUID.randomUUID().toString(), request, response);
				return;
			}
		}

		fallbackHandler.handle(request, callback);
	}
}
