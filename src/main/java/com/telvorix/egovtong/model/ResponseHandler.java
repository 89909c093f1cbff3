/*
 * Base AsyncHttpResponseHandler that holds the ResultCallback for its subclasses. Its own
 * overrides only defer to the library, so the callback is used only by subclasses such as the list
 * and detail handlers.
 */
package com.telvorix.egovtong.model;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvorix.egovtong.callback.ResultCallback;

public class ResponseHandler extends AsyncHttpResponseHandler {
	
	protected ResultCallback callback;
	public ResponseHandler(ResultCallback callback){
		this.callback = callback;
	}

	@Override
    public void onSuccess(String content) {
	    super.onSuccess(content);
    }

	@Override
    public void onFailure(Throwable error, String content) {
	    super.onFailure(error, content);
    }


}
