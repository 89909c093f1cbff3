package com.telvorix.egovtong.model;

import com.b.a.a.f;
import com.telvorix.egovtong.callback.ResultCallback;

/**
 * Holds the callback for subclasses. Both overrides only defer to the superclass.
 */
public class ResponseHandler extends f {
	
	protected ResultCallback callback;
	public ResponseHandler(ResultCallback callback){
		this.callback = callback;
	}

	@Override
    public void a(String content) {
	    super.a(content);
    }

	@Override
    public void a(Throwable error, String content) {
	    super.a(error, content);
    }


}
