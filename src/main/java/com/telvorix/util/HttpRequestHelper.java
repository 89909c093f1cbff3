/*
 * Sends HTTP requests through one shared AsyncHttpClient, created lazily as a SessionRetryClient.
 * Each response goes to a NetCallbackService through a new ResponseHandler, and the type code
 * picks the HTTP verb.
 */
package com.telvorix.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.valtalin.http.SessionRetryClient;
import com.telvorix.base.callback.NetCallbackService;

public class HttpRequestHelper {

    public static final int TYPE_GET = 0;

    public static final int TYPE_POST = 1;

    public static final int TYPE_QUERY = 2;

    private static final String LOG_TAG = "AsyncHttpClient";

    private static AsyncHttpClient client;

    public static AsyncHttpClient getClient() {
        if (client == null) {
            client = new SessionRetryClient();
        }

        return client;
    }

    public static void request(Context context, int type, String url, RequestParams params, NetCallbackService callback) {
        ResponseHandler handler = new ResponseHandler(callback);

        // TYPE_GET sends params with GET, TYPE_POST sends them with POST, and TYPE_QUERY issues a
        // DELETE without params. Any other type sends nothing, so the callback is never called.
        if (type == TYPE_GET) {
            getClient().get(context, url, params, handler);
        } else if (type == TYPE_POST) {
            getClient().post(context, url, params, handler);
        } else if (type == TYPE_QUERY) {
            getClient().delete(context, url, handler);
        }
    }

}
