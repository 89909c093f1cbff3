/*
 * Base for server result callbacks: onResponse sends a result of ok to onSuccess on the calling
 * thread and posts any other result to onFailure on the main looper through ErrorDispatch.
 */
package com.valtalin.surveillance.callback;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResultCallback implements ResponseListener {
	protected Handler handler;
	protected Context appContext;
	
	//成功时调用，子类具体实现
	abstract protected void onSuccess(JSONObject result) throws JSONException;
	
	//失败时通过Handler在主线程调用
	abstract protected void onFailure(JSONObject error) throws JSONException;
      
	public BaseResultCallback(Context context) {
		appContext = context.getApplicationContext();
		handler = new Handler(context.getMainLooper());
	}
	
	@Override
	public void onResponse(JSONObject result) throws JSONException {
		// getString throws JSONException when result is missing, before either path runs.
		if ("ok".equals(result.getString("result"))) {
			onSuccess(result);
		} else {
			handler.post(new ErrorDispatch(this, result));
		}
	}
	
}
