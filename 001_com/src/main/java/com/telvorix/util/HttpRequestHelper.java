package com.telvorix.util;

import android.content.Context;

import com.b.a.a.a_2;
import com.b.a.a.m;
import com.valtalin.http.SessionRetryClient;
import com.telvorix.base.callback.NetCallbackService;

public class HttpRequestHelper {

    public static final int TYPE_GET = 0;

    public static final int TYPE_POST = 1;

    public static final int TYPE_QUERY = 2;

    private static final String LOG_TAG = "AsyncHttpClient";

    /**
     * Created on the first request, then shared by every caller.
     */
    private static a_2 client;

    public static a_2 getClient() {
        if (client == null) {
            client = new SessionRetryClient();
        }

        return client;
    }

    /**
     * TYPE_QUERY sends no params. Any other type value sends nothing, and the callback is never
     * called.
     */
    public static void request(Context context, int type, String url, m params, NetCallbackService callback) {
        ResponseHandler handler = new ResponseHandler(callback);

        if (type == TYPE_GET) {
            getClient().a(context, url, params, handler);
        } else if (type == TYPE_POST) {
            getClient().b(context, url, params, handler);
        } else if (type == TYPE_QUERY) {
            getClient().b(context, url, handler);
        }
    }

}
