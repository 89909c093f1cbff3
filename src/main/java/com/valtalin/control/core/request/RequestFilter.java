package com.valtalin.control.core.request;

import org.json.JSONObject;

/**
 * 命令过滤器
 */
public interface RequestFilter {

	/**
	 * 是否支持此请求
	 * 
	 * @param request
	 *            向服务器发送的请求
	 */
	boolean accepts(JSONObject request);
}
