package com.valtalin.http;

import android.content.Context;

import com.b.a.a.m;
import com.valtalin.application.ControlApplication;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;

/**
 * T人&重登出错时重试的代理类
 * 
 */
public class SessionRetryClient extends com.b.a.a.a_2 {
    static final String TAG = SessionRetryClient.class.getSimpleName();
    private static final boolean DEBUG = true;

    /**
     * This is resolved when the client is constructed. The application context must be a
     * ControlApplication, or the cast throws.
     */
    UserService userService = (UserService) ((ControlApplication) BaseApplication
            .getInstance().getApplicationContext())
            .createService(ServiceManager.userService);

    MiddlewareService middlewareService;

    /**
     * Every override records its call in a RequestInfo and wraps cb in a RetryCallback. The type
     * and subclass together route a replay back to this same overload. For example, TYPE_SESSION
     * with a ContextRequestInfo replays a(context, url, cb).
     */
    @Override
    public void a(Context context, String url,
            com.b.a.a.f cb) {
        RequestInfo action = new ContextRequestInfo(this,
                RequestInfo.TYPE_SESSION, url, cb, context);
        super.a(context, url, new RetryCallback(this,
                action));
    }

    /**
     * A replay goes through a(context, url, params, cb), and the params carry the refreshed
     * session_token.
     */
    @Override
    public void a(Context context, String url,
            m params, com.b.a.a.f cb) {
        ContextParamRequestInfo action = new ContextParamRequestInfo(
                this, RequestInfo.TYPE_SESSION, url, cb, context, params);
        super.a(context, url, params, new RetryCallback(this,
                action));
    }

    @Override
    public void a(String url, com.b.a.a.f cb) {
        RequestInfo action = new RequestInfo(this,
                RequestInfo.TYPE_SESSION, url, cb);
        super.a(url, new RetryCallback(this, action));
    }

    @Override
    public void a(String url, m params,
            com.b.a.a.f cb) {
        ParamRequestInfo action = new ParamRequestInfo(
                this, RequestInfo.TYPE_SESSION, url, cb, params);
        super.a(url, params, new RetryCallback(this,
                action));
    }

    /**
     * This uses TYPE_BASIC, so BasicRetryAction replays it through b(context, url, cb).
     */
    @Override
    public void b(Context context, String url, com.b.a.a.f cb) {
        RequestInfo action = new ContextRequestInfo(this,
                RequestInfo.TYPE_BASIC, url, cb, context);
        super.b(context, url, new RetryCallback(this,
                action));
    }

    /**
     * This uses TYPE_PARAM with context and params, so it is replayed through b(context, url,
     * params, cb).
     */
    @Override
    public void b(Context context, String url, m params,
            com.b.a.a.f cb) {
        ContextParamRequestInfo action = new ContextParamRequestInfo(
                this, RequestInfo.TYPE_PARAM, url, cb, context, params);
        super.b(context, url, params, new RetryCallback(this,
                action));
    }

    @Override
    public void b(String url, com.b.a.a.f cb) {
        RequestInfo action = new RequestInfo(this,
                RequestInfo.TYPE_PARAM, url, cb);
        super.b(url, new RetryCallback(this, action));
    }

    @Override
    public void b(String url, m params, com.b.a.a.f cb) {
        ParamRequestInfo action = new ParamRequestInfo(
                this, RequestInfo.TYPE_PARAM, url, cb, params);
        super.b(url, params, new RetryCallback(this,
                action));
    }

    /**
     * TYPE_BASIC with a plain RequestInfo is replayed through c(url, cb).
     */
    @Override
    public void c(String url, com.b.a.a.f cb) {
        RequestInfo action = new RequestInfo(this,
                RequestInfo.TYPE_BASIC, url, cb);
        super.c(url, new RetryCallback(this,
                action));
    }

}
