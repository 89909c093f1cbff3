package com.valtalin.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.valtalin.application.ControlApplication;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.telvorix.util.IconPathResolver;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.net.URI;

/**
 * T人&重登出错时重试的代理类
 * 
 */
public class SessionRetryClient extends com.loopj.android.http.AsyncHttpClient {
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
     * with a ContextRequestInfo replays get(context, url, cb).
     */
    @Override
    public void get(Context context, String url,
            com.loopj.android.http.AsyncHttpResponseHandler cb) {
        RequestInfo action = new ContextRequestInfo(this,
                RequestInfo.TYPE_SESSION, url, cb, context);
        super.get(context, url, new RetryCallback(this,
                action));
    }

    /**
     * A replay goes through get(context, url, params, cb), and the params carry the refreshed
     * session_token.
     */
    @Override
    public void get(Context context, String url,
            RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler cb) {
        ContextParamRequestInfo action = new ContextParamRequestInfo(
                this, RequestInfo.TYPE_SESSION, url, cb, context, params);
        super.get(context, url, params, new RetryCallback(this,
                action));
    }

    @Override
    public void get(String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
        RequestInfo action = new RequestInfo(this,
                RequestInfo.TYPE_SESSION, url, cb);
        super.get(url, new RetryCallback(this, action));
    }

    @Override
    public void get(String url, RequestParams params,
            com.loopj.android.http.AsyncHttpResponseHandler cb) {
        ParamRequestInfo action = new ParamRequestInfo(
                this, RequestInfo.TYPE_SESSION, url, cb, params);
        super.get(url, params, new RetryCallback(this,
                action));
    }

    /**
     * This uses TYPE_BASIC, so BasicRetryAction replays it through delete(context, url, cb).
     */
    @Override
    public void delete(Context context, String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
        RequestInfo action = new ContextRequestInfo(this,
                RequestInfo.TYPE_BASIC, url, cb, context);
        super.delete(context, url, new RetryCallback(this,
                action));
    }

    /**
     * This uses TYPE_PARAM with context and params, so it is replayed through post(context, url,
     * params, cb).
     */
    @Override
    public void post(Context context, String url, RequestParams params,
            com.loopj.android.http.AsyncHttpResponseHandler cb) {
        ContextParamRequestInfo action = new ContextParamRequestInfo(
                this, RequestInfo.TYPE_PARAM, url, cb, context, params);
        super.post(context, url, params, new RetryCallback(this,
                action));
    }

    @Override
    public void post(String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
        RequestInfo action = new RequestInfo(this,
                RequestInfo.TYPE_PARAM, url, cb);
        super.post(url, new RetryCallback(this, action));
    }

    @Override
    public void post(String url, RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler cb) {
        ParamRequestInfo action = new ParamRequestInfo(
                this, RequestInfo.TYPE_PARAM, url, cb, params);
        super.post(url, params, new RetryCallback(this,
                action));
    }

    /**
     * TYPE_BASIC with a plain RequestInfo is replayed through put(url, cb).
     */
    @Override
    public void put(String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
        RequestInfo action = new RequestInfo(this,
                RequestInfo.TYPE_BASIC, url, cb);
        super.put(url, new RetryCallback(this,
                action));
    }

    /**
     * Every request of every verb leaves through here. With the system property standin.host set,
     * its address is pointed at the stand-in server (IconPathResolver.resolveHost). Each request
     * runs in a context of its own over the shared one (which keeps the cookies): HttpClient keeps
     * the request's connection in its context, and in the one shared context a request running
     * beside another read the other's connection once that was released ("Connection has been
     * shut down"). Requests are sent from several threads, and the client keeps each context's
     * requests in a plain list, so sending and cancelling hold this client's lock.
     */
    @Override
    protected synchronized void sendRequest(DefaultHttpClient client, HttpContext httpContext,
            HttpUriRequest uriRequest, String contentType,
            com.loopj.android.http.AsyncHttpResponseHandler responseHandler, Context context) {
        if (uriRequest instanceof HttpRequestBase) {
            ((HttpRequestBase) uriRequest).setURI(URI.create(IconPathResolver
                    .resolveHost(uriRequest.getURI().toString())));
        }
        super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                responseHandler, context);
    }

    @Override
    public synchronized void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        super.cancelRequests(context, mayInterruptIfRunning);
    }

}
