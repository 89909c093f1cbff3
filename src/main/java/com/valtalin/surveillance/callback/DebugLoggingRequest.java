/*
 * Overrides the four result hooks of BaseResultCallback only for diagnostics. Each hook writes a
 * short fixed message under the fixed tag, and the error, exception and failure hooks add details
 * under the class tag, so either tag can be filtered alone in logcat.
 */
package com.valtalin.surveillance.callback;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes no state; each outcome is logged once under a fixed tag and again under the class tag.
 */
public class DebugLoggingRequest extends BaseResultCallback {

    private static final String TAG = DebugLoggingRequest.class.getSimpleName();

    public DebugLoggingRequest(Context context2) {
	super(context2);
    }

    @Override
    public void onError(String errorMessage) {
	Log.i("USJJDHGSYDYS", "请求错误...");
	Log.e(TAG, " " + errorMessage);
    }

    @Override
    public void onException(Throwable exception) {
	Log.i("USJJDHGSYDYS", "请求异常...");
	Log.w(TAG, "Exception " + exception.getMessage());
	exception.printStackTrace();
    }

    @Override
    protected void onSuccess(JSONObject response) {
	Log.i("USJJDHGSYDYS", "返回值OK...");
    }

    @Override
    protected void onFailure(JSONObject response) throws JSONException {
	Log.i("USJJDHGSYDYS", "返回值不行啊...");
	// If error_message is missing, getString throws after the fixed-tag line is already written,
	// so only the detail line is lost.
	Log.i(TAG, response.getString("error_message"));
    }

}
