/*
 * Adapts the async client's string callbacks to NetCallbackService by turning each response into a
 * ResultInfo. A success body is parsed as a JSON object, and its Rescode, Msg and Data fields are
 * copied when present. A failure delivers an empty ResultInfo.
 */
package com.telvorix.util;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseHandler extends AsyncHttpResponseHandler {

    final NetCallbackService callback;

    ResponseHandler(NetCallbackService callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        Log.d("AsyncHttpClient", response);
        super.onSuccess(response);

        if (callback != null) {
            ResultInfo info = new ResultInfo();

            try {
                JSONObject json = new JSONObject(response);

                if (json.has("Rescode")) {
                    info.setCode(json.getInt("Rescode"));
                }

                if (json.has("Msg")) {
                    info.setMessage(json.getString("Msg"));
                }

                if (json.has("Data")) {
                    // getString turns an object or array value into its JSON text.
                    info.setExtra(json.getString("Data"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Also reached after a parse error, so the callback gets whichever fields were set
            // before the failure.
            callback.onNetResult(info);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Log.d("AsyncHttpClient", "" + content, error);

        if (callback != null) {
            ResultInfo info = new ResultInfo();
            callback.onNetResult(info);
        }
    }
}
