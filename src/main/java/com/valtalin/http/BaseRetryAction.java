/*
 * Routes a recorded request back to one of four retry methods, chosen by the shape of its
 * RequestInfo. All four methods are empty here, so a subclass replays only the shapes it
 * overrides, and the other shapes do nothing.
 */
package com.valtalin.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;

class BaseRetryAction {
	final RetryCallback retryCallback;
	
	BaseRetryAction(RetryCallback retryCallback) {
		this.retryCallback = retryCallback;
	}
	
	public void dispatch(RequestInfo action) {
		// ContextParamRequestInfo extends ContextRequestInfo, so it is tested first; tested later,
		// it would match the context branch and be replayed without its params. Anything else
		// falls through to retryQuery with just the URL and callback.
		if (action instanceof ContextParamRequestInfo) {
			ContextParamRequestInfo typeAction = (ContextParamRequestInfo) action;
			this.retryRequestWithParams(typeAction.context,
					typeAction.name, typeAction.params, typeAction.callback);
		} else if (action instanceof ContextRequestInfo) {
			ContextRequestInfo typeAction = (ContextRequestInfo) action;
			this.retryRequest(typeAction.context, typeAction.name,
					typeAction.callback);
		} else if (action instanceof ParamRequestInfo) {
			ParamRequestInfo typeAction = (ParamRequestInfo) action;
			this.retryQueryWithParams(typeAction.name,
					typeAction.params, typeAction.callback);
		} else {
			this.retryQuery(action.name, action.callback);
		}
	}

	public void retryRequest(Context context, String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		
	}
	
	public void retryRequestWithParams(Context context, String url, RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		
	}
	
	public void retryQuery(String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		
	}
	
	public void retryQueryWithParams(String url, RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		
	}
}
